/*
 * Rectangle actor that shows an integer score as centred text in a distance-field font. setScore
 * stores the number, its string and a measured layout. draw centres the string using that
 * measurement.
 */
package com.evdetor.spaceglassbreaker.board.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.evdetor.spaceglassbreaker.effects.Palette;
import engine.framework.core.actors.shapes.RectangleActor;
import engine.framework.core.util.ScreenConfig;

public class ScoreLabel extends RectangleActor {
    public boolean scoreReported;
    public GlyphLayout layout;
    private DistanceFieldFont font;
    private int score;
    private String text;

    public ScoreLabel(float x, float y, float width, float height) {
        super(x, y, width, height);
        scoreReported = false;
        score = 0;
        text = "0";
        font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        font.getData().setScale(ScreenConfig.scale() * 0.5f);
        layout = new GlyphLayout();
        setColor(Palette.hexColor("#BC79E5", 0.9f));
    }

    public void setScore(int score) {
        this.score = score;
        text = ""+score;
        // The cached layout holds the text's width and height, which draw needs for centring.
        layout.setText(font, text);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
        // BitmapFont places y at the top of the text, so Y plus (H + textHeight) / 2 centres it
        // vertically, just as the x term centres it horizontally.
        font.draw(batch, text, getX() + (getWidth() - layout.width)/2f, getY() + layout.height + (getHeight() - layout.height)/2f);
    }

    public int getScore() {
        return score;
    }
}
