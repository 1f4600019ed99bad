package com.brirovio.sdk;

import com.zoho.chart.DoughnutChartProtos;
import com.zoho.chart.PieChartDetailsProtos;

/**
 * Wraps the doughnut chart builder used for chart-wide settings such as angle and hole size.
 */
public class DoughnutChartProperties {

	private DoughnutChartProtos.DoughnutChart.Builder doughnutChart;

	public DoughnutChartProperties() {
		doughnutChart = DoughnutChartProtos.DoughnutChart.newBuilder();
		PieChartDetailsProtos.PieChartDetails.Builder pieChartDetails = PieChartDetailsProtos.PieChartDetails
				.newBuilder();
		// Starts with empty details, so hasDetails() is true from the beginning.
		doughnutChart.setDetails(pieChartDetails);

	}

	/**
	 * Create a constructor for DoughnutChartProperties Class and takes
	 * DoughnutChartProtos.DoughnutChart.Builder as input This is internal and
	 * for internal use of SDK
	 * 
	 * @param doughnutChart
	 *            DoughnutChartProtos.DoughnutChart.Builder
	 * 
	 * 
	 */
	protected DoughnutChartProperties(DoughnutChartProtos.DoughnutChart.Builder doughnutChart) {
		// The builder is shared, not copied, so changes show in the caller's builder.
		this.doughnutChart = doughnutChart;
	}

	/**
	 * returns Doughnutchart properties in
	 * DoughnutChartProtos.DoughnutChart.Builder This is internal and for
	 * internal use of SDK
	 * 
	 */
	protected DoughnutChartProtos.DoughnutChart.Builder getDoughnutChartProperties() {
		return doughnutChart;
	}

	/**
	 * set First Slide Angle for this DoughnutChart Specifies how many degrees
	 * the first chart slice must be rotated from the north position
	 * 
	 * @param angle
	 * 
	 */
	public void setFirstSlideAngle(int angle) {
		// Sets the rotation of the first slice in degrees from the north position; the value is
		// stored as given with no range check.
		doughnutChart.setFirstSlideAngle(angle);

	}

	/**
	 * Returns Angle from the first slide
	 * 
	 * @return FirstSlideAngle
	 * 
	 */
	public int getFirstSlideAngle() {
		return doughnutChart.getFirstSlideAngle();
	}

	/**
	 * set Hole Size for DoughnutChart Specifies the size of the center hole
	 * 
	 * @param size
	 * 
	 */
	public void setHoleSize(int size) {
		// The size is stored as given with no range check.
		doughnutChart.setHoleSize(size);
	}

	/**
	 * Returns hole size of this DoughnutChart
	 * 
	 * @return holeSize
	 */
	public int getHoleSize() {
		return doughnutChart.getHoleSize();
	}
}
