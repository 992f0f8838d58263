package com.alvilin.core.config;

import com.alvilin.core.config.common.CommonConfig;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * The server configuration. Each text, flag or number property of the common configuration is
 * set from the system property "twconfig.common.&lt;property&gt;" when it is given, for example
 * -Dtwconfig.common.jsonpEnabled=true.
 */
public class TWConfiguration {

    private static TWConfiguration instance;

    private final CommonConfig common = new CommonConfig();

    private TWConfiguration() {
        try {
            BeanInfo info = Introspector.getBeanInfo(CommonConfig.class, Object.class);
            for (PropertyDescriptor property : info.getPropertyDescriptors()) {
                String value = System.getProperty("twconfig.common." + property.getName());
                Class<?> type = property.getPropertyType();
                if (value == null || property.getWriteMethod() == null) {
                    continue;
                }
                if (type == String.class) {
                    property.getWriteMethod().invoke(common, value);
                } else if (type == boolean.class) {
                    property.getWriteMethod().invoke(common, Boolean.parseBoolean(value));
                } else if (type == int.class) {
                    property.getWriteMethod().invoke(common, Integer.parseInt(value));
                } else if (type == long.class) {
                    property.getWriteMethod().invoke(common, Long.parseLong(value));
                }
            }
        } catch (IntrospectionException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read the common configuration", e);
        }
    }

    public static synchronized TWConfiguration getInstance() {
        if (instance == null) {
            instance = new TWConfiguration();
        }
        return instance;
    }

    public CommonConfig getCommon() {
        return common;
    }
}
