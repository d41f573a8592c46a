/*
 * Models one test. Its metadata are strings (create_time, subclass_id, class_id, title,
 * introduction, video_id, test_id), and it holds a list of QuestionsEntity items. Each item keeps
 * answer, options, order_id, question_id, content and its own test_id as text. Nothing here parses
 * options or checks answer against them, and values are stored and returned as given.
 */
package com.syvitra.model;

import java.util.List;

public class Question {

    private String create_time;
    private String subclass_id;
    private String class_id;
    private String title;
    private String introduction;
    private String video_id;
    /**
     * test_id appears both here and on every QuestionsEntity. Nothing keeps the two in step, so a
     * question can carry an id that differs from its parent's.
     */
    private String test_id;
    /**
     * Items stay in the order the list gives them. The order_id on each item is separate text and
     * is not used for sorting here.
     */
    private List<QuestionsEntity> questions;

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setSubclass_id(String subclass_id) {
        this.subclass_id = subclass_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public void setQuestions(List<QuestionsEntity> questions) {
        this.questions = questions;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSubclass_id() {
        return subclass_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getTest_id() {
        return test_id;
    }

    public List<QuestionsEntity> getQuestions() {
        return questions;
    }

    public static class QuestionsEntity {

        /**
         * answer is raw text, and how it maps to an entry in options is not defined in this class.
         */
        private String answer;
        // answer options as a JSON array string of key/val pairs
        private String options;
        /**
         * order_id is a string, so sorting by it as text puts "10" before "2". Convert it to a
         * number first.
         */
        private String order_id;
        private String question_id;
        private String content;
        private String test_id;

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTest_id(String test_id) {
            this.test_id = test_id;
        }

        public String getAnswer() {
            return answer;
        }

        public String getOptions() {
            return options;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public String getContent() {
            return content;
        }

        public String getTest_id() {
            return test_id;
        }
    }
}
