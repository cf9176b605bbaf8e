package com.cybelio.poster.maker;

import android.support.v4.content.FileProvider;

/**
 * An empty subclass gives the app its own provider class to declare, separate from any other
 * FileProvider.
 */
public class GenericFileProvider  extends FileProvider {
}
