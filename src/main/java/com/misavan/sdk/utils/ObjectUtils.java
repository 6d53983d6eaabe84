package com.misavan.sdk.utils;

/**
 * 对象工具类, 对对象进行判等、比较和转换的工具
 *
 */
public class ObjectUtils {
    private ObjectUtils() {
        // Throwing here blocks instances even when the constructor is reached through reflection.
        throw new AssertionError();
    }

    /**
     * obj1是否等于obj2，要注意obj1，obj2都为null的情况
     */
    public static boolean isEquals(Object obj1, Object obj2) {
        // 1.1 obj1和obj2共用同一个内存地址，那么肯定相等；
        // 1.2 obj1和obj2都为null，也是相等的
        if (obj1 == obj2) {
            return true;
        }

        // 因为obj1或obj2为null的话，就不相等了
        if (obj1 == null || obj2 == null) {
            return false;
        }

        // 如果这2个对象都非null，那么就需要依据不同类重写的equals方法来判断对象是否相等。
        // 例如：Object类中的eqauls方法，是判断2个对象的内存地址是否一致；
        // 而String类中，则是判断2个字符串的内容是否一致
        return obj1.equals(obj2);
    }

    /**
     * @param obj 需要转换的对象
     * @return 对象转成String类型，null返回空字符串
     */
    public static String nullStrToEmpty(Object obj) {
        // Strings are returned as they are; any other object goes through its toString.
        return (obj == null) ? "" : (obj instanceof String) ? (String) obj : obj.toString();
    }

    /**
     * @param target 需要转换的long[]
     * @return 转换为Long[]
     */
    public static Long[] transformLongArray(long[] target) {
        // A null array throws; an empty one gives an empty result.
        Long[] result = new Long[target.length];
        for (int i = 0; i < target.length; i++) {
            result[i] = target[i];
        }
        return result;
    }

    /**
     * @param target 需要转换的Long[]类型
     * @return 转换为long[]
     */
    public static long[] transformLongArray(Long[] target) {
        long[] result = new long[target.length];
        for (int i = 0; i < target.length; i++) {
            // Unboxing a null element throws NullPointerException.
            result[i] = target[i];
        }
        return result;
    }

    /**
     * @param target 需要转换的 int[]
     * @return 转换为 Integer[]
     */
    public static Integer[] transformIntArray(int[] target) {
        Integer[] result = new Integer[target.length];
        for (int i = 0; i < target.length; i++) {
            result[i] = target[i];
        }
        return result;
    }

    /**
     * @param target 需要转换的Integer[] 类型
     * @return 转换为 int[]
     */
    public static int[] transformIntArray(Integer[] target) {
        int[] result = new int[target.length];
        for (int i = 0; i < target.length; i++) {
            // Unboxing a null element throws NullPointerException.
            result[i] = target[i];
        }
        return result;
    }

    /**
     * 对比两个相同类型的对象，obj1大于obj2,返回正值
     * obj1等于obj2，返回0
     * obj1小于obj2，返回负值
     * null视为小于非null对象
     *
     * @param obj1 obj1
     * @param obj2 obj2
     * @param <V>  一般为基本类型的包装类，如果是自定义类型，该类型必须实现Comparable接口，并且重写compareTo()方法
     * @return 比较结果
     */
    public static <V> int compare(V obj1, V obj2) {
        // Two nulls compare equal. The cast is unchecked, so if obj1 is not Comparable, a
        // ClassCastException is thrown only here.
        return obj1 == null ? (obj2 == null ? 0 : -1) : (obj2 == null ? 1 : ((Comparable<V>) obj1).compareTo(obj2));

    }

}
