/*
 * Empty DialogFragment subclass with no behaviour beyond its base.
 */
package com.tortenix.family.app.widget;

import android.support.v4.app.DialogFragment;

public class CustomeDlg extends DialogFragment {
}
