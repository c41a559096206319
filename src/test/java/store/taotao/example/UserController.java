/*
 * In-memory REST endpoints for the example users. POST validates and stores a user, and GET by
 * name returns the first match or throws a NOT_FOUND ExceptionDTO. GET on the collection filters
 * users by the query's search map, slices them by the request's pagination, then hands the result
 * to fillMessage.
 */
package store.taotao.example;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jakarta.validation.Valid;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.Range;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import store.taotao.core.dto.ExceptionDTO;
import store.taotao.core.dto.Message;
import store.taotao.core.mvc.spring.controller.AbstractController;
import store.taotao.core.pagination.PageIdxPagination;
import store.taotao.core.pagination.Pagination;

/**
 * 示例用户接口, 用户保存在内存中
 */
@RestController
@RequestMapping("/users")
public class UserController extends AbstractController {

    /**
     * CopyOnWriteArrayList lets requests add and stream at the same time; insertion order is the
     * order that listing and paging see.
     */
    private final List<User> users = new CopyOnWriteArrayList<>();

    @PostMapping
    public Message<User, ExceptionDTO> add(@Valid @RequestBody User user) {
        users.add(user);
        return new Message<>(user);
    }

    @GetMapping("/{name}")
    public Message<User, ExceptionDTO> get(@PathVariable String name) {
        // Names need not be unique; the first stored user with the name is returned.
        return users.stream().filter(user -> name.equals(user.getName())).findFirst()
                .map(user -> new Message<User, ExceptionDTO>(user))
                .orElseThrow(() -> new ExceptionDTO("NOT_FOUND", "用户不存在: " + name));
    }

    @GetMapping
    public Message<Pagination<User>, ExceptionDTO> list(UserQuery query) {
        Map<String, Object> searchParam = query.getSearchParam();
        List<User> matches = users.stream().filter(user -> matches(user, searchParam)).toList();
        Pagination<User> pagination = query.getPagination();
        if (pagination != null) {
            // Page index counts from 1, so page 2 of size 2 gives from = 2. Any other pagination
            // here is the item-index one, whose itemIdx is used directly.
            int from = pagination instanceof PageIdxPagination<User> page
                    ? (page.getPageIdx() - 1) * page.getPageSize()
                    : query.getItemIdxPagination().getItemIdx();
            // Clamping keeps subList from throwing past the end. For example, page 5 of size 2
            // over 3 matches gives from = min(8, 3) = 3 and an empty slice.
            from = Math.min(from, matches.size());
            pagination.setData(matches.subList(from, Math.min(from + pagination.getPageSize(), matches.size())));
            pagination.setTotal((long) matches.size());
        }
        // With null pagination, the tests expect fillMessage to report all matches, with total and
        // pageSize equal to their count.
        return fillMessage(pagination, matches);
    }

    /**
     * 普通条件要求相等, 范围条件要求包含
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean matches(User user, Map<String, Object> searchParam) {
        for (Map.Entry<String, Object> condition : searchParam.entrySet()) {
            Object value;
            try {
                // Each search key is read as a User bean property, so keys must name User
                // properties; a failed lookup surfaces as IllegalStateException.
                value = PropertyUtils.getProperty(user, condition.getKey());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // A Range value tests containment, and any other value tests equality; an age Range of
            // 40 to 50 accepts 45. The first failing condition rejects the user, and an empty map
            // accepts everyone.
            boolean match = condition.getValue() instanceof Range range
                    ? range.contains(value)
                    : condition.getValue().equals(value);
            if (!match) {
                return false;
            }
        }
        return true;
    }
}
