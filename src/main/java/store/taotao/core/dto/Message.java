/*
 * Response wrapper holding either data or an error. Each constructor sets only one field, and
 * NON_NULL inclusion drops the other from JSON, so a reply shows data or error.
 */
package store.taotao.core.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 响应信息封装, 成功时携带数据, 失败时携带异常
 *
 * @param <T> 数据类型
 * @param <E> 异常类型
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Message<T, E extends ExceptionDTO> {

    private T data;

    private E error;

    public Message(T data) {
        this.data = data;
    }

    public Message(E error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public E getError() {
        return error;
    }
}
