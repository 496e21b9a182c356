/*
 * Turns an idiom placed at a board position into one character per board index, running along a
 * row or down a column. Game reads wordList to build and share cells, then fills cellList through
 * its binding step.
 */
package com.evvolor.edulist.core.game.core;

import java.util.ArrayList;
import java.util.List;

public class GameIdiom extends GameObject {
    /**
     * Character and board index pairs in reading order; not cleared by clean().
     */
    private List<Word> wordList = new ArrayList<>();

    private  List<GameCell> cellList = new ArrayList<>();
    private Integer idiomId;
    private String text;


    GameIdiom(Game game, Integer id, Integer idiomId, String text, Integer position, Integer direction) throws GameException {
        super(game, id);
        this.idiomId = idiomId;
        this.text = text;
        // Position splits into column and row: width 9, position 12 gives x 3, y 1; direction 1
        // then yields 12, 13, 14, 15 and direction 2 yields 12, 21, 30, 39.
        Integer x = position % game.getWidth();
        Integer y = position / game.getWidth();

        // Splitting on the empty pattern yields one string per char, so each character gets its
        // own index.
        var words = text.split("");
        for (int i = 0; i < words.length; i++) {
            int index;

            // direction 1 runs along a row, direction 2 down a column
            switch (direction) {
                case 1:
                    index = y * game.getWidth() + x + i;
                    break;
                case 2:
                    index = (y + i) * game.getWidth() + x;
                    break;
                default:
                    throw new GameException("不支持的成语书写方向");
            }

            var text2 = words[i];
            wordList.add(new Word(index, text2));
        }
    }

    @Override
    void clean() {
        super.clean();
        cellList.clear();
    }


    public List<GameCell> getCellList() {
        return cellList;
    }

    public Integer getIdiomId() {
        return idiomId;
    }

    public String getText() {
        return text;
    }

    public List<Word> getWordList() {
        return wordList;
    }


    public GameIdiom setText(String text) {
        this.text = text;
        return this;
    }


    class Word {
        private Integer index;
        private String text;

        public Word(Integer index, String text) {
            this.index = index;
            this.text = text;
        }

        public Integer getIndex() {
            return index;
        }

        public String getText() {
            return text;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
