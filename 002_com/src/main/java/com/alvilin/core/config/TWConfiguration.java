package com.alvilin.core.config;

import com.alvilin.core.config.common.CommonConfig;
import com.alvilin.core.config.server.ServerConfig;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * The server configuration. Each text, flag or number property of the common configuration is
 * set from the system property "twconfig.common.&lt;property&gt;" when it is given, for example
 * -Dtwconfig.common.jsonpEnabled=true; those of the server configuration from "twconfig.server.&lt;property&gt;",
 * for example -Dtwconfig.server.restApiTester.customLogoutPage=/logout.html.
 */
public class TWConfiguration {

    private static TWConfiguration instance;

    private final CommonConfig common = new CommonConfig();

    private final ServerConfig server = new ServerConfig();

    private TWConfiguration() {
        load(common, "twconfig.common.");
        load(server, "twconfig.server.");
    }

    /** Sets the bean's text, flag and number properties, and those of its set sections (prefix + section + "."). */
    private static void load(Object bean, String prefix) {
        try {
            BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
            for (PropertyDescriptor property : info.getPropertyDescriptors()) {
                String value = System.getProperty(prefix + property.getName());
                Class<?> type = property.getPropertyType();
                if (property.getReadMethod() != null && type.getName().startsWith("com.alvilin.core.config.")) {
                    Object section = property.getReadMethod().invoke(bean);
                    if (section != null) {
                        load(section, prefix + property.getName() + ".");
                    }
                }
                if (value == null || property.getWriteMethod() == null) {
                    continue;
                }
                if (type == String.class) {
                    property.getWriteMethod().invoke(bean, value);
                } else if (type == boolean.class) {
                    property.getWriteMethod().invoke(bean, Boolean.parseBoolean(value));
                } else if (type == int.class) {
                    property.getWriteMethod().invoke(bean, Integer.parseInt(value));
                } else if (type == long.class) {
                    property.getWriteMethod().invoke(bean, Long.parseLong(value));
                }
            }
        } catch (IntrospectionException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read the configuration " + prefix, e);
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

    public ServerConfig getServer() {
        return server;
    }
}
