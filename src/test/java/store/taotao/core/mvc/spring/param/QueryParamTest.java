/*
 * Unit tests of QueryParam's two derived views: which pagination getPagination returns, and which
 * annotated fields getSearchParam turns into conditions.
 */
package store.taotao.core.mvc.spring.param;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Date;

import org.apache.commons.lang3.Range;
import org.junit.jupiter.api.Test;

import store.taotao.core.pagination.ItemIdxPagination;
import store.taotao.core.pagination.PageIdxPagination;
import store.taotao.example.User;
import store.taotao.example.UserQuery;

class QueryParamTest {

    /**
     * 继承的查询条件字段也被收集
     */
    static class AdminQuery extends UserQuery {
        /**
         * The field starts with a value, so it reaches the search map without any setter call.
         */
        @SearchParamName("role")
        String role = "admin";
    }

    @Test
    void pageIndexPaginationWinsAndNoneGivesNull() {
        QueryParam<User> query = new QueryParam<>();
        assertThat(query.getPagination()).isNull();
        query.setItemIdxPagination(new ItemIdxPagination<>());
        PageIdxPagination<User> page = new PageIdxPagination<>();
        query.setPageIdxPagination(page);
        // With both kinds set, the page-index pagination wins, returned as the very same instance.
        assertThat(query.getPagination()).isSameAs(page);
    }

    @Test
    void emptyValuesAndRangesOfWrongLengthAreSkipped() {
        UserQuery query = new UserQuery();
        query.setName("");
        // Three values cannot form a two-ended range, so age is dropped, and the empty name is
        // dropped too, leaving only born.
        query.setAge(new Integer[] {1, 2, 3});
        query.setBorn(new Date[] {new Date(0), new Date(1)});
        assertThat(query.getSearchParam()).containsOnlyKeys("born")
                .containsEntry("born", Range.between(new Date(0), new Date(1)));
    }

    @Test
    void inheritedFieldsAreCollected() {
        AdminQuery query = new AdminQuery();
        query.setName("ann");
        assertThat(query.getSearchParam()).containsEntry("name", "ann").containsEntry("role", "admin");
    }
}
