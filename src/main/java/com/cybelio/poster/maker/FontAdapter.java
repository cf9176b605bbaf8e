package com.cybelio.poster.maker;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FontAdapter extends ArrayAdapter<String> {
    List<Typeface> fonts;
    String text;
    /**
     * Names are matched to typefaces by index, so this array must stay in the same order as the
     * font list. Its 40 entries cap the usable positions at 40.
     */
    final String[] itemname = {
            "ARLRDBD",
            "BAUHS93",
            "BRITANIC",
            "brushci",
            "CASTELAR",
            "elephanti",
            "ENGR",
            "FELIXTI",
            "LATINWD",
            "LTYPEB",
            "MATURASC",
            "PALSCRI",
            "PERTILI",
            "PLAYBILL",
            "REFSPCL",
            "AdobeClean-Light",
            "AdobeClean-Regular",
            "AdobeClean-SemiLight",
            "Dewi Script PUA",
            "Donita Bold",
            "Donita Bonus",
            "Donita Handscript",
            "Faither Modern Brush",
            "Holy Mountain Mode",
            "Holy Mountain Style",
            "Holy Mountain",
            "Justmine Modern Script",
            "Kaizoku",
            "Legacy Brush Script",
            "Monica Script Pro",
            "Philosophy Typeface",
            "Rottarity Fenimine",
            "Sleeplesson Plus",
            "Sleeplesson Update V.1",
            "Sleeplesson",
            "Srikandi Script",
            "SrikandiScript-Medium",
            "SVN-Amperzand",
            "The Good News Extras",
            "Zilvia Script",
    };
    private final Activity context;
    public FontAdapter(Activity context ,List<Typeface> font){
        super(context,R.layout.list_typeface);
        this.context = context;
        this.fonts=font;
        text = "font style";
    }
    /**
     * The row count comes from the typeface list, not from the name array, so a list longer than
     * 40 runs past itemname.
     */
    public int getCount() {
        return fonts.size();
    }
    public View getView(int position,View view,ViewGroup parent) {

        LayoutInflater inflater=context.getLayoutInflater();

        // A new row is inflated on every call, so the recycled view argument is never used.
        View rowView =inflater.inflate(R.layout.list_typeface, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.textviewtypeface);
        txtTitle.setTypeface(fonts.get(position));
        txtTitle.setText(itemname[position]);
        return rowView;

    }
}
