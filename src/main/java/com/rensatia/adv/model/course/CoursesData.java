package com.rensatia.adv.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * A class for displaying the list of courses with the page information.
 */
public class CoursesData implements Serializable {

	/**
	 * Page number
	 */
	private Integer pageNo;

	/**
	 * Total number of pages.
	 */
	private Integer totalPages;

	/**
	 * list of courses.
	 */
	private List<Course> courses;

	/**
	 * These are Integer, not int, so each may be null when no value was set.
	 */
	public Integer getTotalPages() {
		return totalPages;
	}

	public Integer getPageNo() {
		return pageNo;
	}


	/**
	 * May be null rather than empty when no courses were filled in.
	 */
	public List<Course> getCourses() {
		return courses;
	}
}
