/*
 * Carries one student's profile between the server's JSON, the profile screens and the editor.
 * Every field is a String with a plain getter and setter: no setter checks, trims or converts its
 * value, so null, empty or odd text is stored exactly as given and read back unchanged. Names and
 * codes come in pairs, city with cityCode and familyCity with familyCityCode, and nothing here
 * keeps a pair in step, so whoever sets one must set the other.
 */
package com.drasato.upoc.assistant.bean;

import java.io.Serializable;

/**
 * A student's profile: school, grade, home address and city codes, and the parents' contacts.
 * firstContact names which of the parents is called first. The publisher fields are filled only
 * when the profile is sent back (studentInfoJson) to say who edited it. All text, null until set.
 * Serializable because the editor screen receives it in an Intent.
 */
public class StudentInfoBean implements Serializable {
	/**
	 * Fixed at 1 so that the object read back from an Intent matches this class while its fields
	 * stay compatible; changing a field's type breaks that.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The student's school; publisherSchoolId below is a separate field for the editor's school.
	 */
	private String schoolId;
	/**
	 * studentCode and userId are two separate fields, and neither is derived from the other here.
	 */
	private String studentCode;
	private String studentName;
	private String userId;
	/**
	 * gender and grade are free text; no set of values is enforced here.
	 */
	private String gender;
	private String grade;
	/**
	 * The portrait address as sent; it is neither loaded nor checked here.
	 */
	private String portrait;
	private String studySchoolName;
	private String city;
	/**
	 * The code that goes with city; setCity does not update it, so set both together.
	 */
	private String cityCode;
	private String familyCity;
	/**
	 * Paired with familyCity in the same way that cityCode is paired with city, for the family's
	 * home city.
	 */
	private String familyCityCode;
	private String familyAddress;
	/**
	 * Phone numbers are held as text, so leading zeros, a plus sign or separators survive
	 * unchanged.
	 */
	private String contactNumber;
	private String firstContact;
	private String fatherName;
	private String fatherContactNumber;
	private String motherName;
	private String motherContactNumber;
	/**
	 * The three other-parent fields describe a contact who is neither the father nor the mother;
	 * otherParentRole names that relation as free text.
	 */
	private String otherParentName;
	private String otherParentRole;
	private String otherParentContactNumber;
	/**
	 * publisherRole and publisherSchoolId describe the editor, not the student, and are kept apart
	 * from schoolId above; setting them changes no student field.
	 */
	private String publisherCode;
	private String publisherName;
	private String publisherRole;
	private String publisherSchoolId;

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getStudySchoolName() {
		return studySchoolName;
	}

	public void setStudySchoolName(String studySchoolName) {
		this.studySchoolName = studySchoolName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getFamilyCity() {
		return familyCity;
	}

	public void setFamilyCity(String familyCity) {
		this.familyCity = familyCity;
	}

	public String getFamilyCityCode() {
		return familyCityCode;
	}

	public void setFamilyCityCode(String familyCityCode) {
		this.familyCityCode = familyCityCode;
	}

	public String getFamilyAddress() {
		return familyAddress;
	}

	public void setFamilyAddress(String familyAddress) {
		this.familyAddress = familyAddress;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getFirstContact() {
		return firstContact;
	}

	public void setFirstContact(String firstContact) {
		this.firstContact = firstContact;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getFatherContactNumber() {
		return fatherContactNumber;
	}

	public void setFatherContactNumber(String fatherContactNumber) {
		this.fatherContactNumber = fatherContactNumber;
	}

	public String getMotherName() {
		return motherName;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public String getMotherContactNumber() {
		return motherContactNumber;
	}

	public void setMotherContactNumber(String motherContactNumber) {
		this.motherContactNumber = motherContactNumber;
	}

	public String getOtherParentName() {
		return otherParentName;
	}

	public void setOtherParentName(String otherParentName) {
		this.otherParentName = otherParentName;
	}

	public String getOtherParentRole() {
		return otherParentRole;
	}

	public void setOtherParentRole(String otherParentRole) {
		this.otherParentRole = otherParentRole;
	}

	public String getOtherParentContactNumber() {
		return otherParentContactNumber;
	}

	public void setOtherParentContactNumber(String otherParentContactNumber) {
		this.otherParentContactNumber = otherParentContactNumber;
	}

	public String getPublisherCode() {
		return publisherCode;
	}

	public void setPublisherCode(String publisherCode) {
		this.publisherCode = publisherCode;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public String getPublisherRole() {
		return publisherRole;
	}

	public void setPublisherRole(String publisherRole) {
		this.publisherRole = publisherRole;
	}

	public String getPublisherSchoolId() {
		return publisherSchoolId;
	}

	public void setPublisherSchoolId(String publisherSchoolId) {
		this.publisherSchoolId = publisherSchoolId;
	}
}
