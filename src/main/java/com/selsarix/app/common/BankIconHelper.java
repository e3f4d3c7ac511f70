/*
 * Picks the bank icon for an ImageView from a bank code string. The code is compared against a
 * fixed list of upper-case codes, and the matching mipmap is set as the view's background. Any
 * code not in the list gets a default icon.
 */
package com.selsarix.app.common;

import android.widget.ImageView;

import com.selsarix.app.R;

public class BankIconHelper {

    /**
     * The icon goes into the background, not the image source, so it is drawn behind any source
     * bitmap the view already has. Matching is exact and case-sensitive: "abc" or " ABC" falls
     * through to the default icon.
     */
    public static void setBankIcon(ImageView imageView, String bankCode) {
        // equals is called on the literal, so a null bankCode matches nothing and ends at the
        // default icon instead of throwing.
        if ("ABC".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.abc_icon);
        } else if ("BOC".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.boc_icon);
        } else if ("BOS".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.bos_icon);
        } else if ("CBHB".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.cbhb_icon);
        } else if ("CCB".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.ccb_icon);
        } else if ("CEB".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.ceb_icon);
        } else if ("CIB".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.cib_icon);
        } else if ("CITIC".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.citic_icon);
        } else if ("ICBC".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.icbc_icon);
        } else if ("PINGAN".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.pingan_icon);
        } else if ("PSBC".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.psbc_icon);
        } else if ("SPDB".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.spdb_icon);
        } else if ("CMB".equals(bankCode)) {
            imageView.setBackgroundResource(R.mipmap.cmb_icon);
        } else {
            imageView.setBackgroundResource(R.mipmap.default_bank_icon);
        }
    }
}
