/*
 * Callback for a list item click that receives the item's position and its text.
 */
package com.example.mentaldrillapp.util.listen;

public interface OnItemPositionClickListen {
    void onClick(int position, String text);
}
