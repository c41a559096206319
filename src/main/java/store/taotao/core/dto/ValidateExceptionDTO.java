/*
 * ExceptionDTO that also carries the list of individual validation messages, which Jackson writes
 * through the getter as validateMessages.
 */
package store.taotao.core.dto;

import java.util.List;

/**
 * 数据校验异常, 附带各项校验错误信息
 */
public class ValidateExceptionDTO extends ExceptionDTO {

    private final List<String> validateMessages;

    public ValidateExceptionDTO(String code, String message, List<String> validateMessages) {
        super(code, message);
        this.validateMessages = validateMessages;
    }

    public List<String> getValidateMessages() {
        return validateMessages;
    }
}
