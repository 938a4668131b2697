/*
 * Holds static final int identifiers, one per drawable resource, with no behavior of its own;
 * other code reads the fields directly.
 */
package androidx.fragment;

public final class R$drawable {
  /**
   * The values rise by one from field to field, and each must stay distinct so no two names share
   * an identifier.
   */
  public static final int notification_action_background = 0x7f08010c;
  public static final int notification_bg = 0x7f08010d;
  public static final int notification_bg_low = 0x7f08010e;
  public static final int notification_bg_low_normal = 0x7f08010f;
  public static final int notification_bg_low_pressed = 0x7f080110;
  public static final int notification_bg_normal = 0x7f080111;
  public static final int notification_bg_normal_pressed = 0x7f080112;
  public static final int notification_icon_background = 0x7f080113;
  public static final int notification_template_icon_bg = 0x7f080114;
  public static final int notification_template_icon_low_bg = 0x7f080115;
  public static final int notification_tile_bg = 0x7f080116;
  public static final int notify_panel_notification_icon_bg = 0x7f080117;

  /**
   * The private constructor prevents instances, so only the static fields can be used.
   */
  private R$drawable() {}
}
