package com.cybelio.poster.maker;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPurchesPref  {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private final String productId="productIdOfpurchesItem";
    private final String TransactionDetails="TransactionDetailsOfItem";


    public AppPurchesPref(Context context) {
        // The file name comes from the app_name string, so changing that string starts an empty
        // store and ads come back.
        pref=context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        editor=pref.edit();
    }
    public void setProductId(String str)
    {
         // commit writes synchronously, so the value is stored before the next screen reads it.
         editor.putString(productId,str).commit();
    }
    public String getProductId()
    {
       // Both getters return an empty string when nothing is stored, and callers test for that to
       // decide whether ads show.
       return  pref.getString(productId,"");
    }
    public void setItemDetails(String str)
    {
        editor.putString(TransactionDetails,str).commit();
    }
    public String getItemDetail()
    {
        return  pref.getString(TransactionDetails,"");
    }



}
