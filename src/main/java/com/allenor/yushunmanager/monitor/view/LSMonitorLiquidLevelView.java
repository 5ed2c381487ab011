/*
 * Shows a bottle whose images follow a status string and whose fill follows percent. update picks
 * one of three sets of four bottle images by status, hides the other two sets, and resizes the
 * visible middle image to a height derived from percent in dp. Private helpers derive a square
 * bottle geometry from the view height and build Path shapes for the outline, the liquid fill and
 * a pipette rising from the liquid level. They share the paint and percent fields, and each
 * drawCircleConner call sets paint to a 3-pixel stroke before the outline is drawn.
 */
package com.allenor.yushunmanager.monitor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allenor.yushunmanager.R;

public class LSMonitorLiquidLevelView extends RelativeLayout {

    /**
     * Kept for dp2px in update, which needs the resources' display metrics.
     */
    private Context mContext;

    public LSMonitorLiquidLevelView(Context context) {
        super(context);

        this.mContext = context;
    }

    public LSMonitorLiquidLevelView(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
    }

    /**
     * Shared paint for the outline and pipette; drawCircleConner sets its width and style, so it
     * must be assigned before any helper that uses it runs.
     */
    Paint paint;
    /**
     * Left and top offsets of the bottle in pixels; startY times 1.6 (80) is also taken off the
     * view height to size the bottle.
     */
    final float startX = 30;
    final float startY = 50;
    final float pipetHeight = 10;
    final float portOffset = 10;
    /**
     * Read as a percentage by update and the drawing helpers, where 100 maps to the full fill
     * height; being a boxed Float it must not be null, since the arithmetic unboxes it.
     */
    public Float percent = 0f;
    public Float alerm = 0f;


    /**
     * Corners take 20 percent of the bottle width; a 280-pixel-tall view gives width 200 and
     * corners of 40.
     */
    private float getRadus(){
        return getViewWidth()*0.2f;
    }

    /**
     * Pipette parts scale with the width too: for width 200 the port is 20 tall and 60 wide, the
     * tube 16 wide and the neck 30 tall.
     */
    private float getPortHeight(){return getViewWidth()*0.1f;}
    private float getpipetWidth(){return getViewWidth()*0.08f;}
    private float getPipetNeckHeight(){return  getViewWidth()*0.15f;}
    private float getPortWidth(){return  getViewWidth()* 0.3f;}


    // the bottle is drawn square, so its width follows the height
    private float getViewWidth(){
        return getViewHeight();
    }

    /**
     * A 280-pixel view gives 200; a view under 80 pixels tall gives a negative size.
     */
    private float getViewHeight(){
        return getHeight() - startY*1.6f ;
    }

    // height that corresponds to a 100 percent fill level
    private float getViewFullHeight(){
        // Only 80 percent of the bottle height is fillable, so at 100 percent the level stops a
        // fifth of the way below the top; for height 200 that is 160.
        return (getHeight() - startY*1.6f)*0.8f ;
    }


    /**
     * Suppresses the lint warning about allocating during drawing; the body only delegates to
     * RelativeLayout.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void drawLiquidLevel(Canvas canvas){
        Float curHight = getViewHeight()+startY - getViewFullHeight() * percent /100;
        // This local paint shadows the field, so the STROKE style drawCircleConner sets on the
        // field leaves this fill alone.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#418ee9"));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);

        // Outline of the liquid: across at the level, down the right side, a diagonal cut into
        // each bottom corner and back up the left side; the right side uses the width where the
        // left uses the height, which match because the bottle is square.
        Path path = new Path();
        path.moveTo(startX, curHight);
        path.lineTo(startX + getViewWidth(), curHight);
        path.lineTo(startX + getViewWidth(), startY + getViewWidth() - getRadus());//to be corner
        path.lineTo(startX + getViewWidth() - getRadus(), getViewHeight() + startY);//to be corner
        path.lineTo(startX + getRadus(), getViewHeight() + startY);//to line
        path.lineTo(startX, getViewHeight() + startY - getRadus());//to be corner
        path.lineTo(startX, curHight);
        // Adds curved subpaths through each bottom corner point so the cut corners get a rounded
        // fill.
        drawCircleConner(path, new Pos(startX + getViewWidth() - getRadus(), getViewHeight() + startY),
                new Pos(startX + getViewWidth(), getViewHeight() + startY),
                new Pos(startX + getViewWidth(), startY + getViewWidth() - getRadus()));
        drawCircleConner(path, new Pos(startX, getViewHeight() + startY - getRadus()),
                new Pos(startX, getViewHeight() + startY),
                new Pos(startX + getRadus(), getViewHeight() + startY));

        // When the level lies below where the corners start, the side lines run upward past it
        // (height 200, percent 10: level 234, corner start 210), so clipping to the band from the
        // level down cuts them off.
        canvas.clipRect(startX, curHight, startX + getViewWidth(), startY + getViewHeight(), Region.Op.INTERSECT);
        canvas.drawPath(path, paint);
    }

    private void drawOutLine(Canvas canvas){


        // Each corner and edge is its own subpath begun by moveTo, so the outline is a set of
        // separate strokes rather than one closed shape.
        Path mPath = new Path();

        drawCircleConner(mPath,new Pos(startX,startY+ getRadus()),new Pos(startX,startY),new Pos(startX + getRadus(),startY));
        drawLine(mPath,new Pos(startX + getRadus(), startY),new Pos(startX + getViewWidth() - getRadus(), startY));
        drawCircleConner(mPath,new Pos(startX+getViewWidth(),startY+ getRadus()),new Pos(startX + getViewWidth(), startY),new Pos(startX + getViewWidth() - getRadus(), startY));
        drawLine(mPath,new Pos(startX + getViewWidth(),startY+ getRadus()), new Pos(startX + getViewWidth(), startY + getViewWidth() - getRadus()));
        drawCircleConner(mPath,new Pos(startX +  getViewWidth() - getRadus() ,startY + getViewHeight()),new Pos(startX + getViewWidth() , startY + getViewHeight()),new Pos(startX + getViewWidth(), startY + getViewWidth() - getRadus()));
        drawLine(mPath,new Pos(startX + getViewWidth() - getRadus(),startY + getViewHeight()),new Pos(startX + getRadus(),startY + getViewHeight()));
        drawCircleConner(mPath,new Pos(startX,startY + getViewHeight() - getRadus()),new Pos(startX, startY + getViewHeight()),new Pos(startX + getRadus(),startY + getViewHeight()));
        drawLine(mPath,new Pos(startX, startY + getViewHeight() - getRadus()),new Pos(startX, startY + getRadus()));

        // The corner calls above have already set the field paint to a 3-pixel stroke, so the path
        // is outlined, not filled.
        canvas.drawPath(mPath,paint);
    }

    private void drawInnerLine(Canvas canvas){

        Float curHigh = getViewHeight()+startY - getViewFullHeight() * percent /100;

        // The tube's two sides run from the liquid level up to startY minus the neck height,
        // centred at 40 plus half the width; for width 200 they stand at x 132 and 148 and end at
        // y 20.
        canvas.drawLine(40f + (getViewWidth() - getpipetWidth())/2f, curHigh, 40f + (getViewWidth() - getpipetWidth())/2f, -getPipetNeckHeight() + startY, paint);
        canvas.drawLine(40f + (getViewWidth() + getpipetWidth())/2f, curHigh, 40f + (getViewWidth() + getpipetWidth())/2f, -getPipetNeckHeight() + startY, paint);
        // Ledges reach out to the port width (x 110 and 170 for width 200), then the port sides
        // rise by the port height and a cap joins them, at y 0 in that example.
        canvas.drawLine(40f + (getViewWidth() - getpipetWidth())/2f, -getPipetNeckHeight() + startY, 40f + (getViewWidth() - getPortWidth())/2f, -getPipetNeckHeight() + startY, paint);
        canvas.drawLine(40f + (getViewWidth() + getpipetWidth())/2f, -getPipetNeckHeight() + startY, 40f + (getViewWidth() + getPortWidth())/2f, -getPipetNeckHeight() + startY, paint);
        canvas.drawLine(40f + (getViewWidth() - getPortWidth())/2f, -getPipetNeckHeight() + startY, 40f + (getViewWidth() - getPortWidth())/2f, -getPipetNeckHeight() + startY - getPortHeight(), paint);
        canvas.drawLine(40f + (getViewWidth() + getPortWidth())/2f, -getPipetNeckHeight() + startY, 40f + (getViewWidth() + getPortWidth())/2f, -getPipetNeckHeight() + startY - getPortHeight(), paint);
        canvas.drawLine(40f + (getViewWidth() - getPortWidth())/2f, -getPipetNeckHeight() + startY - getPortHeight(), 40f + (getViewWidth() + getPortWidth())/2f, -getPipetNeckHeight() + startY - getPortHeight(), paint);
    }

    /**
     * With the first control point on the start point, the cubic bends toward point2, the corner,
     * before ending at point3, giving a rounded corner; it also sets the shared paint that the
     * outline is drawn with.
     */
    private void drawCircleConner(Path path, Pos point1, Pos point2, Pos point3){
        path.moveTo(point1.x, point1.y);
        path.cubicTo(point1.x, point1.y,point2.x,
                point2.y,point3.x,point3.y);

        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Starts a new subpath, so consecutive calls need not share endpoints.
     */
    private void drawLine(Path path, Pos point1, Pos point2){
        path.moveTo(point1.x, point1.y);
        path.lineTo(point2.x, point2.y);
    }

    // shows the bottle images for the given status and sizes the liquid image by percent
    public void update(String status) {
        // Worked example: percent 50 gives 54 * 0.5 - 3 = 24 dp, and percent 100 gives 51 dp.
        // Below about 5.6 percent the height would be negative, which LayoutParams could read as
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2), so it stops at 0.
        float pHeight = Math.max(0f, 54f * percent /100 -3);
        // dp2px drops the fraction, so at density 1.5 the 51 dp of percent 100 becomes 76 pixels.
        int curHigh = dp2px(mContext, pHeight);

        ImageView imageView;
        // Each recognised status shows its own set of four images and hides the other two sets;
        // every id must exist among this view's descendants, or findViewById returns null.
        if ("离线".equals(status)) {
            imageView = (ImageView) findViewById(R.id.bottle_middle_offline);
            findViewById(R.id.bottle_middle_offline).setVisibility(VISIBLE);
            findViewById(R.id.bottle_bottom_offline).setVisibility(VISIBLE);
            findViewById(R.id.bottle_top_offline).setVisibility(VISIBLE);
            findViewById(R.id.bottle_offline).setVisibility(VISIBLE);

            findViewById(R.id.bottle_middle_normal).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_bottom_normal).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_top_normal).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_normal).setVisibility(INVISIBLE);

            findViewById(R.id.bottle_middle).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_bottom).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_top).setVisibility(INVISIBLE);
            findViewById(R.id.bottle).setVisibility(INVISIBLE);
        } else if ("正常".equals(status)) {
            imageView = (ImageView) findViewById(R.id.bottle_middle_normal);
            findViewById(R.id.bottle_middle_normal).setVisibility(VISIBLE);
            findViewById(R.id.bottle_bottom_normal).setVisibility(VISIBLE);
            findViewById(R.id.bottle_top_normal).setVisibility(VISIBLE);
            findViewById(R.id.bottle_normal).setVisibility(VISIBLE);

            findViewById(R.id.bottle_middle_offline).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_bottom_offline).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_top_offline).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_offline).setVisibility(INVISIBLE);

            findViewById(R.id.bottle_middle).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_bottom).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_top).setVisibility(INVISIBLE);
            findViewById(R.id.bottle).setVisibility(INVISIBLE);
        } else if ("报警".equals(status)) {
            imageView = (ImageView) findViewById(R.id.bottle_middle);
            findViewById(R.id.bottle_middle).setVisibility(VISIBLE);
            findViewById(R.id.bottle_bottom).setVisibility(VISIBLE);
            findViewById(R.id.bottle_top).setVisibility(VISIBLE);
            findViewById(R.id.bottle).setVisibility(VISIBLE);

            findViewById(R.id.bottle_middle_offline).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_bottom_offline).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_top_offline).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_offline).setVisibility(INVISIBLE);

            findViewById(R.id.bottle_middle_normal).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_bottom_normal).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_top_normal).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_normal).setVisibility(INVISIBLE);
        } else {
            // Any other status, null included, gets the same images as the bottle_middle_normal
            // branch.
            imageView = (ImageView) findViewById(R.id.bottle_middle_normal);
            findViewById(R.id.bottle_middle_normal).setVisibility(VISIBLE);
            findViewById(R.id.bottle_bottom_normal).setVisibility(VISIBLE);
            findViewById(R.id.bottle_top_normal).setVisibility(VISIBLE);
            findViewById(R.id.bottle_normal).setVisibility(VISIBLE);

            findViewById(R.id.bottle_middle_offline).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_bottom_offline).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_top_offline).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_offline).setVisibility(INVISIBLE);

            findViewById(R.id.bottle_middle).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_bottom).setVisibility(INVISIBLE);
            findViewById(R.id.bottle_top).setVisibility(INVISIBLE);
            findViewById(R.id.bottle).setVisibility(INVISIBLE);
        }

        // The cast needs the middle image to sit directly in a RelativeLayout; passing the params
        // back through setLayoutParams requests a new layout so the new height shows.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        lp.height = curHigh;
        imageView.setLayoutParams(lp);
    }

    /**
     * applyDimension multiplies by the display density and the int cast truncates the result.
     */
    public int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }


    /**
     * Holds one point in pixels as boxed Float fields; as an inner class, each instance keeps a
     * reference to the enclosing view.
     */
    public class Pos{
        Float x, y;
        Pos(float x, float y){
            this.x = x;
            this.y = y;
        }
    }

}
