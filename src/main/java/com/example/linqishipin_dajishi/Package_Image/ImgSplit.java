/*
 * Declares a class whose only method takes an Android Context and has an empty body.
 */
package com.example.linqishipin_dajishi.Package_Image;

import android.content.Context;

public class ImgSplit {
    public void ImgSplit(Context context) {

    }
}
