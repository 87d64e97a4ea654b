/*
 * Checks two forms from com.solsalio with Robolectric. The real-name form validates a field only
 * when it loses focus, so the helper types and then moves focus, and each case asserts the mark
 * icon and the hint text. The exchange list test compares each row's backgrounds with the item's
 * bitmaps by identity.
 */
package com.solsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormsTest
{
  /** Types into a field, then moves the focus to the other field, as a user does. */
  private static void enter(ValidationForm form, EditText field, String text)
  {
    field.requestFocus();
    field.setText(text);
    (field == form.nameInput ? form.phoneInput : form.nameInput).requestFocus();
  }

  private static void assertMark(ImageView icon, TextView hint, int drawable, String text)
  {
    assertEquals(View.VISIBLE, icon.getVisibility());
    // Robolectric records which drawable resource the background was created from, which shows
    // whether the valid or the invalid mark is displayed.
    assertEquals(drawable, shadowOf(icon.getBackground()).getCreatedFromResId());
    assertEquals(text, hint.getText().toString());
  }

  @Test
  public void theRealNameFormChecksEachFieldWhenItLosesFocus()
  {
    ValidationForm form = Robolectric.buildActivity(ValidationForm.class).setup().get();
    // The mark stays hidden until a field has been checked once.
    assertEquals(View.INVISIBLE, form.nameIcon.getVisibility());
    enter(form, form.nameInput, "张三丰");
    assertMark(form.nameIcon, form.nameHint, R.drawable.valid, "");
    // A Latin letter among Chinese characters fails with a different hint than a length outside 2
    // to 4, which the next case shows with five characters.
    enter(form, form.nameInput, "张a");
    assertMark(form.nameIcon, form.nameHint, R.drawable.invalid, "输入正确姓名");
    enter(form, form.nameInput, "张三丰四五");
    assertMark(form.nameIcon, form.nameHint, R.drawable.invalid, "输入不是2-4个汉字");
    enter(form, form.nameInput, " ");
    assertMark(form.nameIcon, form.nameHint, R.drawable.invalid, "姓名为2-4个汉字");
    // An 18-character number ending in X passes; the 10-digit number that follows fails, and an
    // empty field gets a separate hint.
    enter(form, form.phoneInput, "11010519491231002X");
    assertMark(form.phoneIcon, form.phoneHint, R.drawable.valid, "");
    enter(form, form.phoneInput, "1101051949");
    assertMark(form.phoneIcon, form.phoneHint, R.drawable.invalid, "输入正确的号码");
    enter(form, form.phoneInput, "");
    assertMark(form.phoneIcon, form.phoneHint, R.drawable.invalid, "输入为空");
  }

  @Test
  public void theExchangeListShowsEachItemsThreeImages()
  {
    ExchangeActivity screen = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
    // The screen's content view has the ListView as its only child, so the ListView is reached
    // through android.R.id.content.
    ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    ExchangeAdapter adapter = (ExchangeAdapter) list.getAdapter();
    assertEquals(2, adapter.getCount());
    View row = adapter.getView(1, null, list);
    ExchangeItem item = ExchangeData.getInstance(null).getItemAt(1);
    // assertSame checks that each row uses the item's own Bitmap objects: bitmap 2 on the board, 0
    // on the icon, and 1 on the icon name.
    assertSame(item.getBitmap(2), ((BitmapDrawable) row.findViewById(R.id.board).getBackground()).getBitmap());
    assertSame(item.getBitmap(0), ((BitmapDrawable) row.findViewById(R.id.icon).getBackground()).getBitmap());
    assertSame(item.getBitmap(1), ((BitmapDrawable) row.findViewById(R.id.iconName).getBackground()).getBitmap());
    assertNotNull(row.findViewById(R.id.board).getLayoutParams());
  }
}
