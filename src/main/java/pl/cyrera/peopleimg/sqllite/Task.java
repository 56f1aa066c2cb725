/*
 * Plain data record for one multiple-choice question: an id, the question text, four option
 * strings, the correct answer as a string, and an integer solve value. Only getters and setters
 * touch the fields, with no validation or equality logic.
 */
package pl.cyrera.peopleimg.sqllite;

public class Task {

    private int _id;
    private String _task;
    private String _a;
    private String _b;
    private String _c;
    private String _d;
    /**
     * Held as a String rather than the CorrectAnswer enum, and nothing here checks that it names
     * one of the options.
     */
    private String _correct;
    private int _solve;

    /**
     * Leaves every string null and both ints zero until the setters run.
     */
    public Task() {
    }

    public Task(int id, String task, String a, String b, String c, String d, String correct, int solve) {
        this._id = id;
        this._task = task;
        this._a = a;
        this._b = b;
        this._c = c;
        this._d = d;
        this._correct = correct;
        this._solve = solve;
    }

    /**
     * Takes no id, so _id stays at the int default of zero.
     */
    public Task(String task, String a, String b, String c, String d, String correct, int solve) {
        this._task = task;
        this._a = a;
        this._b = b;
        this._c = c;
        this._d = d;
        this._correct = correct;
        this._solve = solve;
    }

    public int getId() { return this._id; }
    public void setId(int id) { this._id = id; }

    public String getTask() { return this._task; }
    public void setTask(String task) { this._task = task; }

    public String getA() { return this._a; }
    public void setA(String a) { this._a = a; }

    public String getB() { return this._b; }
    public void setB(String b) { this._b = b; }

    public String getC() { return this._c; }
    public void setC(String c) { this._c = c; }

    public String getD() { return this._d; }
    public void setD(String d) { this._d = d; }

    public void setSolve(int solve){this._solve = solve;}
    public int getSolve(){return this._solve;}

    public String getCorrect() { return _correct; }
    public void setCorrect(String _correct) { this._correct = _correct; }


}
