// Part of the Cloud Firestore stand-in (Firestore is not served here): turns what the app writes
// into stored copies and documents back into objects. An object is stored through its getters,
// each field named by the getter's @PropertyName, else by the getter's name less "get" with its
// first letter lowered; toObject fills a new instance through its setters by the same names.
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class Mapper {

    private Mapper() {
    }

    /** A deep copy with maps as HashMap, lists as ArrayList and other objects as maps of their getters. */
    static Object copy(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Method method : value.getClass().getMethods()) {
            if (isAccessor(method, "get", 0) && !method.getName().equals("getClass")) {
                try {
                    map.put(propertyName(method), copy(method.invoke(value)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Could not serialize " + method, e);
                }
            }
        }
        return map;
    }

    static <T> T toObject(Map<String, Object> data, Class<T> valueType) {
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                if (isAccessor(method, "set", 1) && data.containsKey(propertyName(method))) {
                    Class<?> type = method.getParameterTypes()[0];
                    Object value = copy(data.get(propertyName(method)));
                    if (value != null || !type.isPrimitive()) {
                        method.invoke(object, convert(value, type));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + valueType.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return value;
    }

    private static boolean isAccessor(Method method, String prefix, int parameters) {
        return method.getName().startsWith(prefix) && method.getName().length() > prefix.length()
                && method.getParameterCount() == parameters && !Modifier.isStatic(method.getModifiers());
    }

    private static String propertyName(Method method) {
        PropertyName name = method.getAnnotation(PropertyName.class);
        if (name != null) {
            return name.value();
        }
        String property = method.getName().substring(3);
        return Character.toLowerCase(property.charAt(0)) + property.substring(1);
    }
}
