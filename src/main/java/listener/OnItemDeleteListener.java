/*
 * Callback that reports which position's delete was requested.
 */
package listener;

public interface OnItemDeleteListener {
    void onItemDelete(int position);
}
