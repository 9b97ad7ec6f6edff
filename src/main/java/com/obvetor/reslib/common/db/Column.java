package com.obvetor.reslib.common.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记处于数据库中的某一列，可以设置列名
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * 配置当前添加了注解的字段对应数据库的列名
     * <br/>如果不进行配置，则默认以字段名称作为列名
     *
     * @return 列名
     */
    String columnName() default "";
}
