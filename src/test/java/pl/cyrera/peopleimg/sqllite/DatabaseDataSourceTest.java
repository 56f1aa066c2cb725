/*
 * Exercises DatabaseDataSource against the database that DatabaseHelper creates and seeds, opening
 * a new data source before each test and closing it after. It checks the seeded contents and the
 * shuffled order, and that updateTask survives a close and reopen while changing only one row.
 */
package pl.cyrera.peopleimg.sqllite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDataSourceTest {

    private DatabaseDataSource dataSource;

    @Before
    public void open() {
        dataSource = new DatabaseDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
    }

    @After
    public void close() {
        dataSource.close();
    }

    private static List<Integer> ids(List<Task> tasks) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Task task : tasks) {
            ids.add(task.getId());
        }
        return ids;
    }

    @Test
    public void seedsEveryTaskAndReturnsThemAllInRandomOrder() {
        // 120 rows are seeded. Ids are the primary key, so the set of ids must also have 120
        // members.
        assertEquals(120, dataSource.countTasks());
        List<Integer> first = ids(dataSource.getAllTasksRandom());
        List<Integer> second = ids(dataSource.getAllTasksRandom());
        assertEquals(120, new HashSet<Integer>(first).size());
        assertEquals(new HashSet<Integer>(first), new HashSet<Integer>(second));
        // Two independent shuffles of 120 rows are practically never identical, so the orders are
        // expected to differ.
        assertFalse(first.equals(second));

        Task einstein = null;
        for (Task task : dataSource.getAllTasksRandom()) {
            if (task.getId() == 1) {
                einstein = task;
            }
        }
        // Row 1 is science_einstein, with science_bohr as option b and "a" as the correct option.
        assertEquals("science_einstein", einstein.getTask());
        assertEquals("science_bohr", einstein.getB());
        assertEquals("a", einstein.getCorrect());
        assertEquals(0, einstein.getSolve());
    }

    @Test
    public void updateTaskSavesTheSolveCountOfThatTaskOnly() {
        Task task = dataSource.getAllTasksRandom().get(0);
        // 3 rather than 1 shows that the value is written as given, not incremented.
        task.setSolve(3);
        dataSource.updateTask(task);
        // Closing and reopening shows the value reached the database rather than staying only in
        // the Task object.
        dataSource.close();
        dataSource.open();
        Set<Integer> solved = new HashSet<Integer>();
        for (Task row : dataSource.getAllTasksRandom()) {
            if (row.getSolve() != 0) {
                assertEquals(3, row.getSolve());
                solved.add(row.getId());
            }
        }
        // Exactly one row is nonzero, so the id = ? clause touched only the updated task.
        assertEquals(Set.of(task.getId()), solved);
    }
}
