/*
 * Holds thirty-eight string constants produced by StringDecoder.decode from a byte array and a
 * string, plus two plain literal keys. The decoded fields are static final but not compile-time
 * constants, so each is computed once, in declaration order, when the class is first initialized.
 * The first read of any one of them runs every decode call in the class. The two literals at the
 * end are compile-time constants, which the Java compiler copies into the classes that read them.
 */
package com.jaltalor.ad;

import com.StringDecoder;

/**
 * Encoded string constants, decoded when the class is loaded.
 */
public class AdConfigKeys {

    /**
     * Because this initializer calls a method, another class that refers to the field reads it at
     * run time instead of inlining a value. That first read forces the whole class to initialize.
     * An exception thrown by any decode call therefore surfaces at that point as an
     * ExceptionInInitializerError.
     */
    public static final String stringKey01 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey02 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey03 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey04 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey05 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey06 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey07 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey08 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey09 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey10 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey11 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey12 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey13 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey14 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey15 =
            StringDecoder.decode(new byte[]{},
                    "");

    /**
     * This field is written on one line, unlike its neighbours, but the layout has no effect.
     * Every field from here to stringKey38 follows the same decode pattern.
     */
    public static final String stringKey16 =
            StringDecoder.decode(new byte[]{}, "");

    public static final String stringKey17 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey18 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey19 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey20 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey21 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey22 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey23 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey24 =
            StringDecoder.decode(new byte[]{}, "");

    public static final String stringKey25 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey26 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey27 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey28 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey29 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey30 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey31 =
            StringDecoder.decode(new byte[]{},
                    "");

    public static final String stringKey32 =
            StringDecoder.decode(new byte[]{}, "");
    public static final String stringKey33 =
            StringDecoder.decode(new byte[]{}, "");
    public static final String stringKey34 =
            StringDecoder.decode(new byte[]{}, "");


    /**
     * None of these initializers reads another field, so reordering the declarations changes no
     * value. The order only decides which decode call runs first.
     */
    public static final String stringKey35 =
            StringDecoder.decode(new byte[]{}, "");
    public static final String stringKey36 =
            StringDecoder.decode(new byte[]{}, "");
    public static final String stringKey37 =
            StringDecoder.decode(new byte[]{}, "");
    public static final String stringKey38 =
            StringDecoder.decode(new byte[]{}, "");

    /**
     * Reading deviceIdKey or tokenKey alone does not initialize the class, because constant fields
     * are inlined, so no decode call runs for them. After changing either literal, recompile the
     * classes that use it to pick up the new text.
     */
    public static final String deviceIdKey = "device_id";
    public static final String tokenKey = "token";
}
