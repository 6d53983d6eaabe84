// Stand-in for XHttp2 (library not served here), shared by CallBackProxy and CallClazzProxy: reads the answer types from generic superclasses.
package com.xuexiang.xhttp2.callback;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

final class ProxyTypes {

    private ProxyTypes() {
    }

    /**
     * The type argument that the class {@code from} gives to the first type parameter of its
     * ancestor {@code target}, following the type variables of the classes in between; Object
     * when it is not a concrete type.
     */
    static Type argumentOf(Class<?> from, Class<?> target) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = from;
        while (c != null && c != target) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                c = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = c.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    bound.put(vars[i], arg instanceof TypeVariable ? bound.get(arg) : arg);
                }
            } else {
                c = (Class<?>) sup;
            }
        }
        Type type = c == null ? null : bound.get(target.getTypeParameters()[0]);
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }

    /**
     * The envelope type for the data type: the proxy's first type argument (e.g.
     * CustomApiResult&lt;T&gt;) with its type parameter set to the data type. A Void data type is
     * read as Object and dropped later.
     */
    static Type resultType(Class<?> proxyClass, Type dataType) {
        Type declared = ((ParameterizedType) proxyClass.getGenericSuperclass()).getActualTypeArguments()[0];
        Class<?> raw = (Class<?>) (declared instanceof ParameterizedType ? ((ParameterizedType) declared).getRawType() : declared);
        if (raw.getTypeParameters().length != 1) {
            return raw;
        }
        return TypeToken.getParameterized(raw, dataType == Void.class ? Object.class : dataType).getType();
    }
}
