/*
 * Holds four attendee String fields, a jublia_url String and an optional nested Error, and renders
 * all of them in toString. It extends no base class, so unlike the BaseResp-based classes next to
 * it, it carries no inherited members.
 */
package com.obvetor.reedlgsapp.common.bean.response;

public class JubliaResult {

    private String attendee_company;
    private String attendee_name;
    private String attendee_passcode;
    private String attendee_position;
    private String jublia_url;
    /**
     * error is null unless setError is called; toString then prints error=null, and callers of
     * getError must check for null before reading its fields.
     */
    private Error error;

    public String getAttendee_company() {
        return attendee_company;
    }

    public void setAttendee_company(String attendee_company) {
        this.attendee_company = attendee_company;
    }

    public String getAttendee_name() {
        return attendee_name;
    }

    public void setAttendee_name(String attendee_name) {
        this.attendee_name = attendee_name;
    }

    public String getAttendee_passcode() {
        return attendee_passcode;
    }

    public void setAttendee_passcode(String attendee_passcode) {
        this.attendee_passcode = attendee_passcode;
    }

    public String getAttendee_position() {
        return attendee_position;
    }

    public void setAttendee_position(String attendee_position) {
        this.attendee_position = attendee_position;
    }

    public String getJublia_url() {
        return jublia_url;
    }

    public void setJublia_url(String jublia_url) {
        this.jublia_url = jublia_url;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // String concatenation turns each null field into the text null, and error is appended
        // through Error.toString; an Error with nothing set, for example, appears as
        // error=Error{jublia_trace_id=0, message='null'}.
        return "JubliaResult{" +
                "attendee_company='" + attendee_company + '\'' +
                ", attendee_name='" + attendee_name + '\'' +
                ", attendee_passcode='" + attendee_passcode + '\'' +
                ", attendee_position='" + attendee_position + '\'' +
                ", jublia_url='" + jublia_url + '\'' +
                ", error=" + error +
                '}';
    }

    public static class Error {

        /**
         * jublia_trace_id is an int, so an unset value reads as 0.
         */
        private int jublia_trace_id;
        private String message;

        public int getJublia_trace_id() {
            return jublia_trace_id;
        }

        public void setJublia_trace_id(int jublia_trace_id) {
            this.jublia_trace_id = jublia_trace_id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "Error{" +
                    "jublia_trace_id=" + jublia_trace_id +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
