/*
 * End-to-end tests through MockMvc against the example app; each test starts from three users
 * posted in setup. They check listing, paging, search filters, date binding, error codes and
 * property exclusion. DirtiesContext rebuilds the context after each method, so the in-memory user
 * list and any changed validation code start fresh.
 */
package store.taotao.example;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import store.taotao.core.mvc.spring.controller.ExceptionController;

/**
 * 通过示例应用逐一验证各项功能
 */
@SpringBootTest
@AutoConfigureMockMvc
@DirtiesContext(classMode = DirtiesContext.ClassMode.AFTER_EACH_TEST_METHOD)
class ExampleJobsTest {

    @Autowired
    private MockMvc mvc;

    /**
     * Injected so a test can change the validation error code; the change lasts only until the
     * context is rebuilt after that test.
     */
    @Autowired
    private ExceptionController exceptionController;

    @BeforeEach
    void addUsers() throws Exception {
        // Only ann has a password, which the exclusion test relies on. Cy has no born date, so
        // born ranges never include cy.
        addUser("{\"name\":\"ann\",\"age\":30,\"born\":\"1990-05-01T00:00:00.000+00:00\",\"password\":\"s1\"}");
        addUser("{\"name\":\"bob\",\"age\":45,\"born\":\"1980-05-01T00:00:00.000+00:00\"}");
        addUser("{\"name\":\"cy\",\"age\":20}");
    }

    private ResultActions addUser(String json) throws Exception {
        return mvc.perform(post("/users").contentType(MediaType.APPLICATION_JSON).content(json));
    }

    @Test
    void listWithoutPaginationHoldsTheWholeList() throws Exception {
        // Without pagination parameters the whole list comes back, with total and pageSize both
        // equal to the count of 3.
        mvc.perform(get("/users"))
                .andExpect(jsonPath("$.data.data", hasSize(3)))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.pageSize").value(3));
    }

    @Test
    void datesBindWithTheDefaultPattern() throws Exception {
        // The default pattern has time and milliseconds; only ann, born 1990-05-01, lies inside
        // the range.
        mvc.perform(get("/users").param("born", "1990-01-01 00:00:00.000", "1991-01-01 00:00:00.000"))
                .andExpect(jsonPath("$.data.data", hasSize(1)))
                .andExpect(jsonPath("$.data.data[0].name").value("ann"));
    }

    @Test
    void strictDateBindingRefusesMonthThirteen() throws Exception {
        // Month 13 fails binding instead of rolling over into the next year. The failure is
        // answered with the same code the validation test expects, and no data.
        mvc.perform(get("/users").param("born", "1999-13-01 00:00:00.000", "2000-01-01 00:00:00.000"))
                .andExpect(jsonPath("$.error.code").value("CCCCCCCC"))
                .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void ownErrorAnswersItsCodeAndMessage() throws Exception {
        // Zed was never added, so the controller's NOT_FOUND ExceptionDTO is answered with its
        // code and message and no stack trace.
        mvc.perform(get("/users/zed"))
                .andExpect(jsonPath("$.error.code").value("NOT_FOUND"))
                .andExpect(jsonPath("$.error.message").value("用户不存在: zed"))
                .andExpect(jsonPath("$.error.stackTrace").doesNotExist());
    }

    @Test
    void validationErrorAnswersTheValidationMessages() throws Exception {
        // A single space fails @NotBlank on name. One broken constraint yields exactly one
        // validation message.
        addUser("{\"name\":\" \"}")
                .andExpect(jsonPath("$.error.code").value("CCCCCCCC"))
                .andExpect(jsonPath("$.error.message").value("数据校验错误"))
                .andExpect(jsonPath("$.error.validateMessages", hasSize(1)));
    }

    @Test
    void validateErrorCodeReplacesTheDefault() throws Exception {
        // Replaces the default code for validation failures later in this context only.
        exceptionController.setValidateErrorCode("V0000001");
        addUser("{\"name\":\"\"}").andExpect(jsonPath("$.error.code").value("V0000001"));
    }

    @Test
    void runtimeErrorHidesItsText() throws Exception {
        // An empty first age value makes listing fail at run time. The answer holds only the
        // generic code and message, with no cause.
        mvc.perform(get("/users").param("age", "", "40"))
                .andExpect(jsonPath("$.error.code").value("FFFFFFFF"))
                .andExpect(jsonPath("$.error.message").value("发生未定义的错误"))
                .andExpect(jsonPath("$.error.cause").doesNotExist());
    }

    @Test
    void paginationFromTheRequestHoldsItsSlice() throws Exception {
        // Page 2 of size 2 starts at (2 - 1) * 2 = 2, which holds only cy, the third user added.
        // The reply also echoes pageIdx.
        mvc.perform(get("/users").param("pageIdxPagination.pageIdx", "2").param("pageIdxPagination.pageSize", "2"))
                .andExpect(jsonPath("$.data.data", hasSize(1)))
                .andExpect(jsonPath("$.data.data[0].name").value("cy"))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.pageIdx").value(2));
    }

    @Test
    void searchConditionsFilterTheList() throws Exception {
        // All conditions must hold. Bob, aged 45, passes both the name and the 40 to 50 range; ann
        // matches her name but at 30 falls outside the range, so the second request finds none.
        mvc.perform(get("/users").param("name", "bob").param("age", "40", "50"))
                .andExpect(jsonPath("$.data.data", hasSize(1)))
                .andExpect(jsonPath("$.data.data[0].name").value("bob"));
        mvc.perform(get("/users").param("name", "ann").param("age", "40", "50"))
                .andExpect(jsonPath("$.data.data", hasSize(0)));
    }

    @Test
    void excludedPropertyIsLeftOutOfJson() throws Exception {
        // Ann has a password set, yet the User serializer from ExampleApplication leaves it out.
        mvc.perform(get("/users/ann"))
                .andExpect(jsonPath("$.data.name").value("ann"))
                .andExpect(jsonPath("$.data.age").value(30))
                .andExpect(jsonPath("$.data.password").doesNotExist());
    }
}
