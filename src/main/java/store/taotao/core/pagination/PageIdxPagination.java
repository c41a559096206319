package store.taotao.core.pagination;

import java.io.Serializable;

/**
 * 按页码分页, pageIdx 为页码, 从 1 开始
 *
 * @param <T> 数据类型
 */
public class PageIdxPagination<T extends Serializable> extends Pagination<T> {

    private Integer pageIdx;

    public Integer getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(Integer pageIdx) {
        this.pageIdx = pageIdx;
    }
}
