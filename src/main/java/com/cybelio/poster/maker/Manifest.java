package com.cybelio.poster.maker;

public final class Manifest
{
    public static final class permission
    {
        /**
         * This mirrors the manifest permission name, so the two must be changed together.
         */
        public static final String C2D_MESSAGE="com.cybelio.poster.maker.generalelection2018.permission.C2D_MESSAGE";
    }
}
