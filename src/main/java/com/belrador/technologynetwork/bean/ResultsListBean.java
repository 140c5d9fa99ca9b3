/*
 * Holds one result row as twenty-three independent String fields, each with a plain get/set pair,
 * and prints them all from toString. Nothing is parsed, validated or derived: times, page_number
 * and save_no stay as text, and any field the caller never sets reads back as null. This is the
 * element type of the list that ResultsDataBean.getList returns.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class ResultsListBean implements Serializable {
    /**
     * id and results_id are separate fields and neither is derived from the other; the class
     * defines no equals or hashCode, so two rows with the same id are still unequal objects and
     * are not merged as duplicates in a Set.
     */
    private String id;
    private String results_id;
    /**
     * Titles and abstracts come in chinese_ and english_ pairs that are stored independently; a
     * value in one language says nothing about the other.
     */
    private String chinese_title;
    private String english_title;
    /**
     * Kept as a String; if a caller needs it as a number, parsing fails on null or non-numeric
     * text.
     */
    private String similar;
    private String open_range;
    private String type;
    /**
     * Raw text, like create_time and update_time; comparing two rows by any of these as strings
     * orders them character by character, which matches time order only if the stored format sorts
     * that way.
     */
    private String compile_time;
    private String report_author;
    private String chinese_abstract;
    private String english_abstract;
    /**
     * Each keyword field is one String; any splitting into separate keywords is left to the
     * caller.
     */
    private String chines_keyword;
    private String english_keyword;
    private String save_no;
    /**
     * Text, so a missing value is null rather than 0.
     */
    private String page_number;
    /**
     * industry_first/second and region_first/second share names with fields of
     * ResultsIndustryFirstBean and ResultsAreaBean, but nothing here connects a row to those
     * objects; any match must compare the strings.
     */
    private String industry_first;
    private String industry_second;
    private String region_first;
    private String region_second;
    private String create_time;
    private String update_time;
    /**
     * Declared last, and their accessors come first in the class; the position changes nothing,
     * and toString prints them at the end.
     */
    private String first_author;
    private String first_author_unit;

    public String getFirst_author() {
        return first_author;
    }

    public void setFirst_author(String first_author) {
        this.first_author = first_author;
    }

    public String getFirst_author_unit() {
        return first_author_unit;
    }

    public void setFirst_author_unit(String first_author_unit) {
        this.first_author_unit = first_author_unit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResults_id() {
        return results_id;
    }

    public void setResults_id(String results_id) {
        this.results_id = results_id;
    }

    public String getChinese_title() {
        return chinese_title;
    }

    public void setChinese_title(String chinese_title) {
        this.chinese_title = chinese_title;
    }

    public String getEnglish_title() {
        return english_title;
    }

    public void setEnglish_title(String english_title) {
        this.english_title = english_title;
    }

    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public String getOpen_range() {
        return open_range;
    }

    public void setOpen_range(String open_range) {
        this.open_range = open_range;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompile_time() {
        return compile_time;
    }

    public void setCompile_time(String compile_time) {
        this.compile_time = compile_time;
    }

    public String getReport_author() {
        return report_author;
    }

    public void setReport_author(String report_author) {
        this.report_author = report_author;
    }

    public String getChinese_abstract() {
        return chinese_abstract;
    }

    public void setChinese_abstract(String chinese_abstract) {
        this.chinese_abstract = chinese_abstract;
    }

    public String getEnglish_abstract() {
        return english_abstract;
    }

    public void setEnglish_abstract(String english_abstract) {
        this.english_abstract = english_abstract;
    }

    public String getChines_keyword() {
        return chines_keyword;
    }

    public void setChines_keyword(String chines_keyword) {
        this.chines_keyword = chines_keyword;
    }

    public String getEnglish_keyword() {
        return english_keyword;
    }

    public void setEnglish_keyword(String english_keyword) {
        this.english_keyword = english_keyword;
    }

    public String getSave_no() {
        return save_no;
    }

    public void setSave_no(String save_no) {
        this.save_no = save_no;
    }

    public String getPage_number() {
        return page_number;
    }

    public void setPage_number(String page_number) {
        this.page_number = page_number;
    }

    public String getIndustry_first() {
        return industry_first;
    }

    public void setIndustry_first(String industry_first) {
        this.industry_first = industry_first;
    }

    public String getIndustry_second() {
        return industry_second;
    }

    public void setIndustry_second(String industry_second) {
        this.industry_second = industry_second;
    }

    public String getRegion_first() {
        return region_first;
    }

    public void setRegion_first(String region_first) {
        this.region_first = region_first;
    }

    public String getRegion_second() {
        return region_second;
    }

    public void setRegion_second(String region_second) {
        this.region_second = region_second;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Concatenates all twenty-three fields in declaration order, each in single quotes, so an
     * unset field appears as 'null'; with long abstracts the resulting string can be large when
     * logged.
     */
    @Override
    public String toString() {
        return "ResultsListBean{" +
                "id='" + id + '\'' +
                ", results_id='" + results_id + '\'' +
                ", chinese_title='" + chinese_title + '\'' +
                ", english_title='" + english_title + '\'' +
                ", similar='" + similar + '\'' +
                ", open_range='" + open_range + '\'' +
                ", type='" + type + '\'' +
                ", compile_time='" + compile_time + '\'' +
                ", report_author='" + report_author + '\'' +
                ", chinese_abstract='" + chinese_abstract + '\'' +
                ", english_abstract='" + english_abstract + '\'' +
                ", chines_keyword='" + chines_keyword + '\'' +
                ", english_keyword='" + english_keyword + '\'' +
                ", save_no='" + save_no + '\'' +
                ", page_number='" + page_number + '\'' +
                ", industry_first='" + industry_first + '\'' +
                ", industry_second='" + industry_second + '\'' +
                ", region_first='" + region_first + '\'' +
                ", region_second='" + region_second + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", first_author='" + first_author + '\'' +
                ", first_author_unit='" + first_author_unit + '\'' +
                '}';
    }
}
