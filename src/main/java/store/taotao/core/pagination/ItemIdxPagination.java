package store.taotao.core.pagination;

import java.io.Serializable;

/**
 * 按条目下标分页, itemIdx 为首条数据的下标, 从 0 开始
 *
 * @param <T> 数据类型
 */
public class ItemIdxPagination<T extends Serializable> extends Pagination<T> {

    private Integer itemIdx;

    public Integer getItemIdx() {
        return itemIdx;
    }

    public void setItemIdx(Integer itemIdx) {
        this.itemIdx = itemIdx;
    }
}
