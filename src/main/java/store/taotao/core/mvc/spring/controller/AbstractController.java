/*
 * Base for Spring MVC controllers: it wraps list results in a Message holding a Pagination, and
 * registers a Date editor so that request parameters are parsed with one configurable pattern.
 * Subclasses call fillMessage to build responses, and Spring calls initBinder before binding.
 */
package store.taotao.core.mvc.spring.controller;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

import store.taotao.core.dto.ExceptionDTO;
import store.taotao.core.dto.Message;
import store.taotao.core.pagination.ItemIdxPagination;
import store.taotao.core.pagination.Pagination;

/**
 * 基本的 Controller
 */
public abstract class AbstractController {
    protected static final Logger logger = LoggerFactory.getLogger(AbstractController.class);

    /**
     * Spring injects the property when the bean is managed. The initializer keeps the same default
     * for instances built without injection.
     */
    @Value("${taotao.core.mvc.dateFormat:yyyy-MM-dd HH:mm:ss.SSS}")
    protected String dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 封装响应数据
     * @param pagination
     * @param data
     * @param <T>
     * @return
     */
    protected <T extends Serializable> Message<Pagination<T>, ExceptionDTO> fillMessage
    (Pagination<T> pagination, List<T> data) {
        Pagination<T> page = pagination;
        // Without a pagination, the whole list becomes one page: for 3 items, total is 3 and
        // pageSize is 3. data must not be null here, because its size is read.
        if (null == page) {
            ItemIdxPagination<T> itemIdxPagination = new ItemIdxPagination<>();
            itemIdxPagination.setData(data);
            itemIdxPagination.setTotal((long) data.size());
            itemIdxPagination.setPageSize(data.size());
            page = itemIdxPagination;
        }
        logger.debug("列表数据[{}]", page);
        return new Message<>(page);
    }

    /**
     * 初始化命令绑定
     *
     * @param binder 绑定 {@link WebDataBinder}
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        // Each binding gets a new formatter, so no SimpleDateFormat instance is shared between
        // requests. Non-lenient parsing rejects values such as month 13 instead of rolling them
        // over, and allowEmpty true turns an empty string into a null Date.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setLenient(false);
        binder.registerCustomEditor(Date.class, new CustomDateEditor(sdf, true));
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
}
