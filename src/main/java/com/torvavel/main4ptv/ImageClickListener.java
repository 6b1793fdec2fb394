/*
 * Adds nothing to OpenUrlClickListener, so image clicks start the same view intent.
 */
package com.torvavel.main4ptv;

// The promo dialog's image: opens the same link as its OK button.
class ImageClickListener extends OpenUrlClickListener {
    ImageClickListener(recycleview o, String link) { super(o, link); }
}
