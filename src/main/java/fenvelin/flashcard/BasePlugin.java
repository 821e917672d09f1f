/*
 * Gives plugins shared focus state: hit tests count only inside the bounds, and only while the
 * plugin is focusable. draw() forwards to the onDraw() hook that subclasses override.
 */
package fenvelin.flashcard;

import android.graphics.Canvas;

public abstract  class BasePlugin implements Plugin {

   /**
    * An unfocusable plugin never reports a hit, wherever the point falls.
    */
   public boolean hit(float x, float y) {
        return isFocusable()  && getBounds().contains(x, y);
    }

    boolean focusable = true;

    /**
     * 设置当前插件是否可获取焦点
     * @param focusable
     */
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * Records only whether the plugin is focused and does not check focusable.
     */
    public void focus(boolean isCursor) {
        this.focus = isCursor;
    }

    /**
     * 判断当前插件是否获取焦点
     * @return
     */
    public boolean isFocus() {
        return focus;
    }

    /**
     * 判断当前插件是否可获取焦点
     * @return
     */
    public boolean isFocusable() {
        return focusable;
    }

    private boolean focus = false;

    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    public void setObserver(Observer observer) {
    }

    public void onDraw(Canvas canvas) {
    }
}
