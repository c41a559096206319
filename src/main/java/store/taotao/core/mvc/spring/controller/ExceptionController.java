/*
 * Turns exceptions thrown by controllers into Message response bodies, so that clients get an
 * error DTO instead of an error page. Each handler logs the exception at warn with its stack
 * trace, then wraps a DTO. Custom ExceptionDTO instances are returned as thrown. Bean-validation
 * failures become a ValidateExceptionDTO listing each default message. Other runtime exceptions
 * get a fixed code and text.
 */
package store.taotao.core.mvc.spring.controller;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

import store.taotao.core.dto.ExceptionDTO;
import store.taotao.core.dto.Message;
import store.taotao.core.dto.ValidateExceptionDTO;

/**
 * 通用异常处理控制器,将controller层抛出的异常进行转化打印,并封装到返回值中
 */
@ControllerAdvice
public class ExceptionController {
    protected static final Logger logger = LoggerFactory.getLogger(ExceptionController.class);

    /**
     * Code returned for validation failures. When it is never set it stays null, and the handler
     * falls back to a fixed code.
     */
    private String validateErrorCode;

    /**
     * 处理自定义异常 控制后台打印的日志级别为 warn
     *
     * @param exception 自定义异常
     * @param <T>       返回数据类型 null
     * @param <E>       异常数据类型 store.taotao.core.dto.ExceptionDTO
     * @return 信息封装  store.taotao.core.dto.Message
     */
    @ExceptionHandler(ExceptionDTO.class)
    @ResponseBody
    public <T,E extends ExceptionDTO> Message<T,E> handlerExceptionDTO(E exception) {
        // The thrown exception itself is the error payload, so its code and message reach the
        // client unchanged.
        logger.warn("发生自定义异常",exception);
        return new Message<>(exception);
    }

    /**
     * 处理数据校验后的数据 控制后台打印的日志级别为 warn
     *
     * @param exception Controller层@Valid注解后,checkedBean校验不合格抛出的异常
     * @param <T>       返回数据类型 null
     * @return 校验错误信息封装  store.taotao.core.dto.Message
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    @ResponseBody
    public <T> Message<T, ValidateExceptionDTO> handlerMethodArgumentNotValidException(MethodArgumentNotValidException exception) {
        logger.warn("数据校验异常",exception);
        List<ObjectError> allErrors = exception.getAllErrors();
        // Produces one entry per field or object error, in the order the binding result reports
        // them. An error without a default message yields a null entry.
        List<String> validateMessages = allErrors.stream()
                .map(DefaultMessageSourceResolvable::getDefaultMessage)
                .collect(Collectors.toList());
        return new Message<>(new ValidateExceptionDTO(
                StringUtils.defaultString(validateErrorCode, "CCCCCCCC"),
                "数据校验错误",validateMessages));
    }

    /**
     * 处理运行时异常 控制后台打印的日志级别 warn
     *
     * @param exception 运行时异常
     * @param <T>       返回数据类型 null
     * @return 运行时异常 {@link store.taotao.core.dto.Message}
     */
    @ExceptionHandler(RuntimeException.class)
    @ResponseBody
    public <T> Message<T, ExceptionDTO> handlerRuntimeException(RuntimeException exception){
        logger.warn("发生运行时异常",exception);
        // The original message is only logged, never returned, so every unexpected runtime error
        // looks the same to the client.
        return new Message<>(new ExceptionDTO("FFFFFFFF", "发生未定义的错误"));
    }


    public void setValidateErrorCode(String validateErrorCode) {
        this.validateErrorCode = validateErrorCode;
    }
}
