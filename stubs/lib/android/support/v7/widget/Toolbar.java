/* Stand-in for appcompat-v7's Toolbar (appcompat is not served as a jar): the framework Toolbar. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework Toolbar under appcompat's name.
 */
public class Toolbar extends android.widget.Toolbar {

	public Toolbar(Context context) {
		super(context);
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
