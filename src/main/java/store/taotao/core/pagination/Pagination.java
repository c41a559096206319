/*
 * Base for paged results. It holds the current slice of rows, the total count across all pages and
 * the page size. Subclasses add the start position as an item index or a page index. All three
 * fields stay null until set.
 */
package store.taotao.core.pagination;

import java.io.Serializable;
import java.util.List;

/**
 * 分页信息, 包含当前页数据、总条数与每页条数
 *
 * @param <T> 数据类型
 */
public abstract class Pagination<T extends Serializable> {

    private List<T> data;

    /**
     * Count of all matching rows, not the size of data; UserController sets it to the full match
     * count.
     */
    private Long total;

    private Integer pageSize;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
