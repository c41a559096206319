/*
 * Boots the example app with taotao.core.mvc.dateFormat set to yyyy-MM-dd. It then checks that
 * date request parameters bind with that pattern instead of the default one.
 */
package store.taotao.example;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * taotao.core.mvc.dateFormat 决定请求参数中日期的格式
 */
@SpringBootTest(properties = "taotao.core.mvc.dateFormat=yyyy-MM-dd")
@AutoConfigureMockMvc
class DateFormatPropertyTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void datesBindWithTheConfiguredPattern() throws Exception {
        // The body's date is in ISO form with an offset; only the query parameters below use the
        // configured pattern.
        mvc.perform(post("/users").contentType(MediaType.APPLICATION_JSON)
                .content("{\"name\":\"ann\",\"born\":\"1990-05-01T00:00:00.000+00:00\"}"));
        // Two born values form a range. Since 1990-05-01 lies between 1990-01-01 and 1991-01-01,
        // the single stored user matches.
        mvc.perform(get("/users").param("born", "1990-01-01", "1991-01-01"))
                .andExpect(jsonPath("$.data.data", hasSize(1)));
    }
}
