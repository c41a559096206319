/*
 * Unchecked exception that carries an error code beside its message; Jackson ignores its stack
 * trace, cause, suppressed list and localized message when writing it.
 */
package store.taotao.core.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 自定义异常, 携带错误码与错误信息
 * JSON 中只输出 code 与 message, 不输出堆栈与原因
 */
@JsonIgnoreProperties({"stackTrace", "cause", "suppressed", "localizedMessage"})
public class ExceptionDTO extends RuntimeException {

    private final String code;

    public ExceptionDTO(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
