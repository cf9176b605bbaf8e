package com.cybelio.poster.maker;

/**
 * An empty class with no members.
 */
public class PhotoShareActivity {
}
