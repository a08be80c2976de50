/*
 * Collects the settings FloatMenu reads, with chained setters. Any field left unset keeps its Java
 * default of 0, which FloatMenu copies as is.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.content.Context;

public class FloatMenuBuilder {
   Context context;
   int anchorMode;
   int iconRes;
   int location;
   int positionMode;
   float anchorRatio;

   public FloatMenuBuilder(Context context) {
      this.context = context;
   }

   /**
    * Building creates the window at once, because the FloatMenu constructor adds itself to
    * WindowManager.
    */
   public FloatMenu build() {
      return new FloatMenu(this);
   }

   public FloatMenuBuilder setAnchor(float ratio, int mode) {
      anchorMode = mode;
      anchorRatio = ratio;
      return this;
   }

   public FloatMenuBuilder setIconRes(int resId) {
      iconRes = resId;
      return this;
   }

   public FloatMenuBuilder setLocation(int loc) {
      location = loc;
      return this;
   }

   public FloatMenuBuilder setPositionMode(int mode) {
      positionMode = mode;
      return this;
   }
}
