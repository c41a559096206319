/*
 * Query binding for the user list, where each annotated field becomes a search condition under its
 * given name. Range fields take two values, such as age 40 and 50, forming an inclusive range.
 */
package store.taotao.example;

import java.util.Date;

import store.taotao.core.mvc.spring.param.QueryParam;
import store.taotao.core.mvc.spring.param.SearchParamName;

/**
 * 示例用户的查询条件
 */
public class UserQuery extends QueryParam<User> {

    @SearchParamName("name")
    private String name;

    @SearchParamName(value = "age", range = true)
    private Integer[] age;

    @SearchParamName(value = "born", range = true)
    private Date[] born;

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(Integer[] age) {
        this.age = age;
    }

    public void setBorn(Date[] born) {
        this.born = born;
    }
}
