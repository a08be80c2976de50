/*
 * Declares an empty package-private class that has no members.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

class FloatMenuStub {
}
