/*
 * Jackson serializer that writes a bean as a JSON object of its readable properties, minus a
 * configured set of names. It converts the bean to a property map through Commons BeanUtils and
 * removes each excluded key. It then hands the map back to the generator, so nested values are
 * serialized normally.
 */
package store.taotao.core.mvc.spring.view.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * com.fasterxml.jackson 排除序列化属性
 * excludeFields 中列出的属性不参与 JSON 序列化
 */
public class JacksonExcludeFieldSerializer<T> extends JsonSerializer<T> {

    private static final Logger log = LoggerFactory.getLogger(JacksonExcludeFieldSerializer.class);

    /**
     * Property names to drop. It may stay null, in which case every readable property is written.
     */
    private String[] excludeFields;

    public JacksonExcludeFieldSerializer(String... excludeFields) {
        this.excludeFields = excludeFields;
    }

    public JacksonExcludeFieldSerializer() {
    }

    @Override
    public void serialize(T value, JsonGenerator generator, SerializerProvider serializers) throws IOException {
        try {
            Map<String, Object> objectMap = PropertyUtils.describe(value);
            log.debug("value=[{}]", value);
            log.debug("excludeFields=[{}]", excludeFields);
            if (excludeFields != null) {
                for (String excludeField : excludeFields) {
                    // Names that are not properties of the value are ignored by remove.
                    objectMap.remove(excludeField);
                }
            }
            log.debug("objectMap=[{}]", objectMap);
            generator.writeObject(objectMap);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            log.warn("JacksonExcludeField 序列化异常", e);
            throw new IOException("JacksonExcludeField 序列化异常", e);
        }
    }

    public void setExcludeFields(String[] excludeFields) {
        this.excludeFields = excludeFields;
    }

    public String[] getExcludeFields() {
        return excludeFields;
    }
}
