/*
 * Example entity stored and returned by the user endpoints. Its name must be non-blank when
 * validated, and password never appears in JSON because of the serializer that ExampleApplication
 * registers for User.
 */
package store.taotao.example;

import java.io.Serializable;
import java.util.Date;

import jakarta.validation.constraints.NotBlank;

/**
 * 示例用户
 */
public class User implements Serializable {

    @NotBlank
    private String name;

    private Integer age;

    private Date born;

    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Date getBorn() {
        return born;
    }

    public void setBorn(Date born) {
        this.born = born;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
