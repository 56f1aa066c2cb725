/*
 * Mutable holder for one game's state: lives, points, answer counters, the current question index,
 * and the task list with its count. Each field is a plain get/set pair with no checks, so callers
 * own every rule, such as decrementing lives or advancing the index.
 */
package pl.cyrera.peopleimg.model;

import java.util.List;

import pl.cyrera.peopleimg.sqllite.Task;

public class GameData {

    /**
     * The boxed Long setters accept null, and auto-unboxing a null value throws
     * NullPointerException. Lives begin at 3.
     */
    private Long lives = 3L;
    private Long points = 0L;
    private Long goodAnswers = 0L;
    private Long allAnswers = 0L;
    /**
     * Index into allTasks that starts at zero; nothing here bounds it against the list size.
     */
    private int currentQuestion = 0;

    /**
     * Stored apart from allTasks and never derived from it, so a caller must set both together.
     */
    private int allTasksCount = 0;

    private List<Task> allTasks = null;

    public static final String GAME_EXTRA_POINTS = "points";
    public static final String GAME_EXTRA_GOOD_ANSWERS = "goodAnswers";

    public Long getLives() {
        return lives;
    }

    public void setLives(Long lives) {
        this.lives = lives;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public Long getGoodAnswers() {
        return goodAnswers;
    }

    public void setGoodAnswers(Long goodAnswers) {
        this.goodAnswers = goodAnswers;
    }

    public Long getAllAnswers() {
        return allAnswers;
    }

    public void setAllAnswers(Long allAnswers) {
        this.allAnswers = allAnswers;
    }

    public List<Task> getAllTasks() {
        return allTasks;
    }

    public void setAllTasks(List<Task> allTasks) {
        this.allTasks = allTasks;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public int getAllTasksCount() {
        return allTasksCount;
    }

    public void setAllTasksCount(int allTasksCount) {
        this.allTasksCount = allTasksCount;
    }
}
