/*
 * Opens a screen that shows a CustomRecyclerView from content_select_contact and adds a text menu
 * item to the toolbar. start passes no extras, so the screen needs no input from its caller.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class SelectContactActivity extends BaseLayoutActivity {

  /**
   * Bound from the layout but not otherwise used in this class.
   */
  @BindView(R.id.recycler_view)
  CustomRecyclerView mRecyclerView;

  public static void start(Context context) {
    Intent starter = new Intent(context, SelectContactActivity.class);
    context.startActivity(starter);
  }


  @Override
  protected int getContentLayout() {
    return R.layout.content_select_contact;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The label comes from the add_contacter string resource.
    getToolbar().addRightTextMenu(R.string.add_contacter, new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
  }
}
