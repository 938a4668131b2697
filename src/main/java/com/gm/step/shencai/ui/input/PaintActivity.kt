/*
 * A drawing screen where the tool buttons switch a PaintView between brush and rubber modes and
 * reveal the matching options panel. Sliders set the stroke widths and mirror them on ShapeView
 * previews, and a color grid sets the brush color. An image picked from the gallery is loaded into
 * the background view. Saving renders the fl_paint container to a JPEG and returns the value from
 * FileUtil.saveBitmap under RESULT_FILE. Every widget is looked up by id at each use, and no view
 * references are kept in fields.
 */
package com.gm.step.shencai.ui.input

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView

import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseActivity
import com.gm.step.shencai.util.StatusBarUtil
import com.gm.step.shencai.view.PaintView
import com.gm.step.shencai.view.ShapeView

import com.lib.core.ui.adapter.ColorAdapter
import common.dialog.core.core.support.DialogHelper
import app.common.ui.kit.util.FileUtil
import com.lib.core.ui.ext.onProgressChanged
import com.bumptech.glide.Glide

class PaintActivity : BaseActivity() {

  companion object {
    const val RESULT_FILE = "RESULT_FILE"
    /**
     * Request code passed to startActivityForResult, and the only one onActivityResult reacts to.
     */
    const val REQ_PICK_IMAGE = 10245
  }

  override fun setLayoutId(): Int = R.layout.activity_paint

  // Marks the tool at index as selected and shows only its options panel
  private fun resetSelected(index: Int) {
    // The button list and the panel list are parallel: index 0 is brush, 1 is rubber and 2 is
    // color, matching the indices the click handlers pass.
    val itemList = listOf(R.id.iv_brush, R.id.iv_rubber, R.id.iv_color)
    itemList.forEachIndexed { itemIndex, item ->
      findViewById<ImageView>(item).isSelected = itemIndex == index
    }
    val layoutList = listOf(R.id.layout_brush, R.id.layout_rubber, R.id.rv_paint_color)
    layoutList.forEachIndexed { layoutIndex, layout ->
      findViewById<View>(layout).visibility = if (layoutIndex == index) View.VISIBLE else View.GONE
    }
  }

  override fun initView(savedInstanceState: Bundle?) {
    StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_title))
    findViewById<TextView>(R.id.tv_save).setOnClickListener {
      val intent = Intent()
      // drawToBitmap captures the frame and its children as they are drawn, and it throws if the
      // frame has not been laid out yet.
      val paintBitmap = findViewById<FrameLayout>(R.id.fl_paint).drawToBitmap()
      // The millisecond timestamp gives each save a distinct file name.
      intent.putExtra(
        RESULT_FILE,
        FileUtil.saveBitmap(
          paintBitmap,
          "paint_" + System.currentTimeMillis() + ".jpg"
        )
      )
      setResult(RESULT_OK, intent)
      finish()
    }
    findViewById<ImageView>(R.id.iv_back).setOnClickListener {
      finish()
    }
    findViewById<ImageView>(R.id.iv_next).setOnClickListener {
      findViewById<PaintView>(R.id.paint_view).redo()
    }
    findViewById<ImageView>(R.id.iv_previous).setOnClickListener {
      findViewById<PaintView>(R.id.paint_view).undo()
    }
    findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
      DialogHelper.show(this) {
        message("是否删除画板全部内容")
        positiveCallback { findViewById<PaintView>(R.id.paint_view).clear() }
      }
    }
    findViewById<ImageView>(R.id.iv_brush).setOnClickListener {
      findViewById<PaintView>(R.id.paint_view).setBrushMode()
      resetSelected(0)
    }
    findViewById<ImageView>(R.id.iv_rubber).setOnClickListener {
      findViewById<PaintView>(R.id.paint_view).setRubberMode()
      resetSelected(1)
    }
    findViewById<ImageView>(R.id.iv_color).setOnClickListener {
      // Choosing the color tool also leaves rubber mode, so a newly picked color applies to brush
      // strokes.
      findViewById<PaintView>(R.id.paint_view).setBrushMode()
      resetSelected(2)
    }
    findViewById<SeekBar>(R.id.sb_brush_stroke).also { bar ->
      bar.max = 28
      // Width is progress + 2, so the range is 2 to 30. The preset progress of 12 gives a starting
      // width of 14.
      bar.onProgressChanged { seekBar, progress, fromUser ->
        val stroke = progress + 2f
        findViewById<PaintView>(R.id.paint_view).setBrushStrokeWidth(stroke)
        findViewById<ShapeView>(R.id.brush_demo).setShapeHeight(stroke)
      }
      // Progress is set after the listener is attached, so the change from the default 0 pushes
      // the starting width to the PaintView and its preview.
      bar.progress = 12
    }
    findViewById<SeekBar>(R.id.sb_rubber_stroke).also { bar ->
      bar.max = 30
      // Width is progress + 10, so the range is 10 to 40, and the rubber preview is a square of
      // that size.
      bar.onProgressChanged { seekBar, progress, fromUser ->
        val stroke = progress + 10f
        findViewById<PaintView>(R.id.paint_view).setRubberStoreWith(stroke)
        findViewById<ShapeView>(R.id.rubber_demo).setShapeHeight(stroke)
        findViewById<ShapeView>(R.id.rubber_demo).setShapeWidth(stroke)
      }
      bar.progress = 0
    }
    // colorList is a property initializer, so it is already built when initView runs, even though
    // it is declared below.
    val colorAdapter = ColorAdapter(colorList)
    // The tapped item is an ARGB int. It is highlighted in the adapter and set as the brush color.
    colorAdapter.setOnItemClickListener { adapter, view, position ->
      colorAdapter.setSelectedColor(colorAdapter.getItem(position))
      findViewById<PaintView>(R.id.paint_view).setBrushColor(colorAdapter.getItem(position))
    }
    findViewById<RecyclerView>(R.id.rv_paint_color).also {
      it.adapter = colorAdapter
    }
    findViewById<ImageView>(R.id.iv_photo).setOnClickListener {
      val intent = Intent(Intent.ACTION_PICK)
      intent.type = "image/*"
      startActivityForResult(intent, REQ_PICK_IMAGE)
    }
    // Tool 0, the brush, is selected only on a fresh start and not when the activity is recreated.
    if (savedInstanceState == null) {
      resetSelected(0)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // data.data is the picked image's URI. It is center-cropped into iv_background, and the load
    // is tied to that view.
    if (requestCode == REQ_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
      Glide.with(findViewById<ImageView>(R.id.iv_background))
        .load(data.data)
        .centerCrop()
        .into(findViewById<ImageView>(R.id.iv_background))
    }
  }

  override fun initData() {
  }

  /**
   * 40 opaque colors. parseColor turns "#0000C4" into 0xFF0000C4 and throws on a malformed string.
   */
  private val colorList: List<Int> = listOf(
    "#787878",
    "#E93323",
    "#FFD0D8",
    "#AD5CCE",
    "#7969E7",
    "#468EF7",
    "#5DCBCF",
    "#75FBFD",
    "#E5FEFF",
    "#8E71D5",
    "#B9EDEE",
    "#F2FFFF",
    "#CA7592",
    "#EA8958",
    "#ED6C53",
    "#F9F9D7",
    "#80CBAC",
    "#6E95E3",
    "#0000C4",
    "#8519CC",
    "#8E39C4",
    "#EA3895",
    "#EC71B2",
    "#EF8658",
    "#75DECF",
    "#A1FC4E",
    "#97CDF1",
    "#420879",
    "#D4A2D8",
    "#EEE797",
    "#EA5629",
    "#E287EC",
    "#75FA8D",
    "#F5D447",
    "#FEFADD",
    "#EF9037",
    "#EFA480",
    "#696969",
    "#F4B9C2",
    "#FFFE55"
  ).map { Color.parseColor(it) }

}
