/*
 * Request-parameter base class that carries optional pagination and builds a search-condition map
 * from its own annotated fields. getSearchParam reflects over the runtime class, so subclass
 * fields marked SearchParamName are included. Each value is read directly, skipped when empty, and
 * stored under the annotation's value. Range fields are turned into a Range built from a
 * two-element array.
 */
package store.taotao.core.mvc.spring.param;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.Range;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import store.taotao.core.pagination.ItemIdxPagination;
import store.taotao.core.pagination.PageIdxPagination;
import store.taotao.core.pagination.Pagination;

/**
 * 请求参数接收实体，此实体中存在{@link  Pagination} 的相关信息
 * 如果需要实现分页，则必须继承此类
 */
public class QueryParam<T extends Serializable> {

    private final Logger logger = LoggerFactory.getLogger(QueryParam.class);

    /**
     * Bound from the request. When both pagination fields are set, getPagination prefers this one.
     */
    protected PageIdxPagination<T> pageIdxPagination;

    protected ItemIdxPagination<T> itemIdxPagination;

    public QueryParam() {
    }

    public Pagination<T> getPagination() {
        // Page-index pagination wins when both are set. Returns null when neither is set.
        return ObjectUtils.firstNonNull(pageIdxPagination, itemIdxPagination);
    }

    public PageIdxPagination<T> getPageIdxPagination() {
        return pageIdxPagination;
    }

    public void setPageIdxPagination(PageIdxPagination<T> pageIdxPagination) {
        this.pageIdxPagination = pageIdxPagination;
    }

    public ItemIdxPagination<T> getItemIdxPagination() {
        return itemIdxPagination;
    }

    public void setItemIdxPagination(ItemIdxPagination<T> itemIdxPagination) {
        this.itemIdxPagination = itemIdxPagination;
    }

    /**
     * 收集带有 {@link SearchParamName} 注解且值不为空的字段作为查询条件,
     * 键为注解的 value, 字段直接通过反射读取
     *
     * @return 查询条件
     */
    public Map<String, Object> getSearchParam() {
        List<Field> fields = FieldUtils.getFieldsListWithAnnotation(this.getClass(), SearchParamName.class);
        // Sized to the number of annotated fields, which is an upper bound on the entries, since
        // empty values add none.
        Map<String, Object> searchParam = new HashMap<>(fields.size());
        fields.forEach((Field field) -> fillSearchParam(searchParam, field));
        return searchParam;
    }

    /**
     * 将{@link Field}信息封装到params中
     *
     * @param searchParam
     * @param field
     */
    protected <E extends Comparable<E>> void fillSearchParam(Map<String, Object> searchParam, Field field) {
        SearchParamName searchParamName = field.getAnnotation(SearchParamName.class);
        try {
            // forceAccess true lets private fields be read without getters.
            Object value = FieldUtils.readField(field, this, true);
            logger.debug("field = [{}], value = [{}]", field, value);
            // Null and empty values, such as an empty string, array or collection, add no
            // condition.
            if (ObjectUtils.isEmpty(value)) {
                return;
            }
            if (searchParamName.range()) {
                // A range needs exactly two elements, lower then upper. Any other shape is logged
                // and dropped rather than failing the whole query.
                if (!value.getClass().isArray() || Array.getLength(value) != 2) {
                    logger.warn("QueryParam = [{}],field = [{}] , value = [{}]应该是长度为2的数组", this, field, value);
                    return;
                }
                //TODO 谨慎泛型,可能会出现 ClassCastException
                logger.debug("rangeType = [{}]", value.getClass().getComponentType());
                // Only arrays whose element type is Comparable produce a range. Integer[]{1, 5}
                // becomes a Range from 1 to 5 under the field's key. A primitive int[] has
                // component type int, fails this check and is skipped without a log.
                if (Comparable.class.isAssignableFrom(value.getClass().getComponentType())) {
                    E min = (E) Array.get(value, 0);
                    E max = (E) Array.get(value, 1);
                    Range<E> range = Range.between(min, max);
                    searchParam.put(searchParamName.value(), range);
                }
            } else {
                searchParam.put(searchParamName.value(), value);
            }
        } catch (IllegalAccessException e) {
            // A read failure drops only this field; the remaining fields are still collected.
            logger.warn("查询条件 [{}] 的 field = [{}] 读取异常", this, field);
        }
    }
}
