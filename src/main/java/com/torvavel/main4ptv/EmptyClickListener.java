/*
 * Dialog button listener that does nothing, used for a plain "No" answer.
 */
package com.torvavel.main4ptv;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

@Override
public void onClick(DialogInterface dialog, int id) {

}

	}
